/*
 * Shows three radio choices, each paired with an image, and lets the next button either leave for
 * the login screen or ask the host to advance. onCreateView inflates the layout, binds the views
 * through ButterKnife and registers the fragment as the listener on all three buttons, so that
 * onCheckedChanged can show only the image of the button that became checked. onViewClicked reads
 * the checked states. The right or no choice starts LoginActivity, stores false under "firstUseTw"
 * and finishes the host. The left choice posts a SimpleEvent with eventType 1 on the default
 * EventBus, and no choice shows a toast. onAttach has to run before any click, because the click
 * paths use the cast host activity.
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

public class ChoiceFirstFragment extends Fragment implements CompoundButton.OnCheckedChangeListener{

    @BindView(R.id.leftImg)
    ImageView leftImg;
    @BindView(R.id.rightImg)
    ImageView rightImg;
    @BindView(R.id.noImg)
    ImageView noImg;
    @BindView(R.id.nextTv)
    TextView nextTv;
    @BindView(R.id.leftBtn)
    RadioButton leftBtn;
    @BindView(R.id.rightBtn)
    RadioButton rightBtn;
    @BindView(R.id.noBtn)
    RadioButton noBtn;
    /**
     * Host activity, cast in onAttach. The cast throws ClassCastException if the fragment is
     * attached to any other activity type. The click handler uses it to start LoginActivity, to
     * finish and to show toasts.
     */
    private ChoiceActivity activity;
    /**
     * Binding returned by ButterKnife.bind in onCreateView, kept so that onDestroyView can null
     * the view fields and remove the click listener.
     */
    Unbinder unbinder;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root=inflater.inflate(R.layout.fragment_old_device_choice_f,container,false);
        unbinder = ButterKnife.bind(this,root);
        // All three buttons share this fragment as their checked-change listener, so one switch on
        // the view id handles them.
        leftBtn.setOnCheckedChangeListener(this);
        rightBtn.setOnCheckedChangeListener(this);
        noBtn.setOnCheckedChangeListener(this);
        return root;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A case changes images only on a checked-true callback and ignores unchecked callbacks.
        // Each checked case shows its own image and sets the other two to GONE, so checking
        // rightBtn, for example, leaves only rightImg visible. Ids other than the three buttons
        // fall through unchanged.
        switch (buttonView.getId()) {
            case R.id.leftBtn:
                if (isChecked){
                    leftImg.setVisibility(View.VISIBLE);
                    rightImg.setVisibility(View.GONE);
                    noImg.setVisibility(View.GONE);
                }
                break;
            case R.id.rightBtn:
                if (isChecked){
                    leftImg.setVisibility(View.GONE);
                    rightImg.setVisibility(View.VISIBLE);
                    noImg.setVisibility(View.GONE);
                }
                break;
            case R.id.noBtn:
                if (isChecked){
                    leftImg.setVisibility(View.GONE);
                    rightImg.setVisibility(View.GONE);
                    noImg.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        activity=(ChoiceActivity)context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields and removes the nextTv listener. A second call throws
        // IllegalStateException from the binding.
        unbinder.unbind();
    }

    @OnClick(R.id.nextTv)
    public void onViewClicked() {
        // Right and no are tested before left, so if several buttons are checked at once the login
        // path runs instead of the event.
        if (rightBtn.isChecked()||noBtn.isChecked()){
            startActivity(new Intent(activity, LoginActivity.class));
            // Stores false under the "firstUseTw" key after LoginActivity is launched and before
            // the host is finished.
            SpUtils.putBoolean("firstUseTw",false);
            activity.finish();
        }
        else if (leftBtn.isChecked()){
            SimpleEvent simpleEvent=new SimpleEvent();
            // eventType 1 is the forward value, also posted by ChoiceSecondFragment's next button,
            // while the back buttons of the other fragments post 0.
            simpleEvent.eventType=1;
            EventBus.getDefault().post(simpleEvent);
        }
        else {
            // Reached only when none of the three buttons is checked.
            ToastUtils.show(activity,R.string.pleaseChoseOneSame);
        }
    }
}
