/*
 * Tab bar with fixed, evenly filling tabs, no selection underline and separate normal and selected
 * text colours. setTable builds the tabs from parallel arrays of icons and titles. A selection
 * listener then swaps each tab's icon between the normal and selected arrays by tab position, so
 * both arrays stay referenced for the life of the view.
 */
package com.jalrotix.twcleaner.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.jalrotix.twcleaner.R;

public class CustomTablayout extends TabLayout {
      Context context;
    public CustomTablayout(Context context) {
        super(context);
        init( context);
    }

    public CustomTablayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomTablayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    void init(Context context){

        this.context = context;
        setTabMode(MODE_FIXED);
        setTabGravity(GRAVITY_FILL);
        // Height 0 hides the selection indicator line.
        setSelectedTabIndicatorHeight(0);
        setTabTextColors(ContextCompat.getColor(context,R.color.tab_text_normal_color),ContextCompat.getColor(context,R.color.tab_text_select_color));



    }

    int[] imgResNormal;
    int[] imgResSelected;
    /**
     * Each array must hold at least tabNum entries, indexed by tab position; tab 0 is selected as
     * it is built.
     */
    public void setTable(int tabNum,int[] normalSource,int[] selectedSource,String[] titleSource){
        this.imgResNormal = normalSource;
        this.imgResSelected = selectedSource;
        for (int i = 0; i <tabNum ; i++) {


            TabLayout.Tab tabOne = this.newTab();
            tabOne.setIcon(normalSource[i]);
            tabOne.setText(titleSource[i]);
            if(i==0)
                tabOne.select();
            this.addTab(tabOne);
        }
        // Attached after the tabs are added, so only selection changes made after setTable swap
        // icons.
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                int position = tab.getPosition();
                tab.setIcon(imgResSelected[position]);
            }

            @Override
            public void onTabUnselected(Tab tab) {
                int position = tab.getPosition();
                tab.setIcon(imgResNormal[position]);
            }

            @Override
            public void onTabReselected(Tab tab) {

            }
        });
    }


    @Override
    public void setupWithViewPager(@Nullable ViewPager viewPager) {
        super.setupWithViewPager(viewPager);
    }
}
