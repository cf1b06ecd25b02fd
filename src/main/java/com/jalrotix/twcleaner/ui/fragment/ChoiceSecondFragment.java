/*
 * Second choice step, with two radio options and back and next buttons that either post navigation
 * events or leave for the login screen. onCreateView binds the views and listens to both buttons,
 * so the image of the checked option is shown and the other is hidden. Back always posts a
 * SimpleEvent with eventType 0. Next posts eventType 1 when oneBtn is checked. When threeBtn is
 * checked, it starts LoginActivity, stores false under "firstUseTw" and finishes the host.
 * Otherwise it shows a toast. The host is cast in onAttach and used by the login path and the
 * toast.
 */
package com.jalrotix.twcleaner.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jalrotix.twcleaner.R;
import com.jalrotix.twcleaner.event.SimpleEvent;
import com.jalrotix.twcleaner.ui.activity.ChoiceActivity;
import com.jalrotix.twcleaner.ui.activity.LoginActivity;
import com.jalrotix.twcleaner.util.SpUtils;
import com.jalrotix.twcleaner.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class ChoiceSecondFragment extends Fragment implements CompoundButton.OnCheckedChangeListener{
    @BindView(R.id.backTv)
    TextView backTv;
    @BindView(R.id.nextTv)
    TextView nextTv;
    /**
     * Binding from onCreateView, released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.oneBtn)
    RadioButton oneBtn;
    @BindView(R.id.threeBtn)
    RadioButton threeBtn;
    @BindView(R.id.oneImg)
    ImageView oneImg;
    @BindView(R.id.threeImg)
    ImageView threeImg;
    /**
     * Host activity, cast in onAttach. Attaching to any other activity type throws
     * ClassCastException.
     */
    private ChoiceActivity activity;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root=inflater.inflate(R.layout.fragment_old_device_choice_s,container,false);
        unbinder = ButterKnife.bind(this, root);
        oneBtn.setOnCheckedChangeListener(this);
        threeBtn.setOnCheckedChangeListener(this);
        return root;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only checked-true callbacks change images. Checking threeBtn, for example, shows
        // threeImg and hides oneImg, and the matching unchecked callback changes nothing.
        switch (buttonView.getId()) {
            case R.id.oneBtn:
                if (isChecked){
                    oneImg.setVisibility(View.VISIBLE);
                    threeImg.setVisibility(View.GONE);
                }
                break;
            case R.id.threeBtn:
                if (isChecked){
                    oneImg.setVisibility(View.GONE);
                    threeImg.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        activity=(ChoiceActivity)context;
    }

    @OnClick({R.id.backTv, R.id.nextTv})
    public void onViewClicked(View view) {
        // backTv and nextTv share this handler and are told apart by view id.
        switch (view.getId()) {
            case R.id.backTv:
                SimpleEvent simpleEvent=new SimpleEvent();
                // eventType 0 is the backward event, the same value that ChoiceThirdFragment's
                // back button posts.
                simpleEvent.eventType=0;
                EventBus.getDefault().post(simpleEvent);
                break;
            case R.id.nextTv:
                // oneBtn is tested first, so it wins if both options are checked.
                if (oneBtn.isChecked()){
                    SimpleEvent nextEvent=new SimpleEvent();
                    nextEvent.eventType=1;
                    EventBus.getDefault().post(nextEvent);
                }
                else if (threeBtn.isChecked()){
                    startActivity(new Intent(activity, LoginActivity.class));
                    SpUtils.putBoolean("firstUseTw",false);
                    activity.finish();
                }else {
                    ToastUtils.show(activity,R.string.pleaseChoseOneSame);
                }
                break;
        }
    }
}
