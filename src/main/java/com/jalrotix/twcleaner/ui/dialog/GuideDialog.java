/*
 * Dialog that cannot be cancelled and pages through guide items in a ViewPager with an indicator.
 * Its close image stays hidden until the last page is reached. Tapping the close image dismisses
 * the dialog and then notifies the optional GuideDialogDismiss callback. onStart makes the window
 * background transparent so only the layout's own content shows.
 */
package com.jalrotix.twcleaner.ui.dialog;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrotix.twcleaner.R;
import com.jalrotix.twcleaner.adapter.MyIndicatorPagerAdapter;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.ArrayList;

public class GuideDialog extends DialogFragment implements View.OnClickListener{

    @BindView(R.id.guide_viewpager)
    ViewPager pager;

    @BindView(R.id.guide_close_img)
    ImageView imageClose;

    Indicator indicator;

    ArrayList<Object> list;

    GuideDialogDismiss dialogDismiss;

    IndicatorViewPager indicatorViewPager;

    MyIndicatorPagerAdapter indicatorPagerAdapter;

    public void setDialogDismiss(GuideDialogDismiss dialogDismiss) {
        this.dialogDismiss = dialogDismiss;
    }

    @Override
    public void onStart() {
        super.onStart();
//        设置透明
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        setCancelable(false);
        View view = inflater.inflate(R.layout.guide_dialog_layout, null);
        ButterKnife.bind(this,view);
        // The indicator is looked up by hand rather than bound, and it must exist before
        // IndicatorViewPager ties it to the pager.
        indicator = (Indicator) view.findViewById(R.id.guide_indicator);

        initData();
        imageClose.setOnClickListener(this);
        // INVISIBLE keeps the close image's space in the layout while it cannot be seen or tapped.
        imageClose.setVisibility(View.INVISIBLE);

        indicatorPagerAdapter = new MyIndicatorPagerAdapter(list, getActivity());
        indicatorViewPager = new IndicatorViewPager(indicator, pager, false);
        indicatorViewPager.setAdapter(indicatorPagerAdapter);
        indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int preItem, int currentItem) {
                // Reveals the close image once the current page is the last one. Nothing hides it
                // again, so paging back leaves it visible.
                if(currentItem==list.size()-1){
                    imageClose.setVisibility(View.VISIBLE);
                }
            }
        });

        return view;
    }




    void initData(){}

    @Override
    public void onClick(View view) {
        this.dismiss();
        if(dialogDismiss!=null){
            dialogDismiss.dialogDismiss();
        }
    }

    public interface GuideDialogDismiss{
        void dialogDismiss();
    }


}
