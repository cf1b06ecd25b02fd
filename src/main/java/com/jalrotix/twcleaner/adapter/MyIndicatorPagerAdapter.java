/*
 * Feeds the shizhefei indicator-and-ViewPager widget. Each position gets a tab view inflated from
 * the tab layout and a page whose text shows the position number followed by a fixed label. The
 * list's contents are never read; only its size at construction sets the page count.
 */
package com.jalrotix.twcleaner.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrotix.twcleaner.R;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.ArrayList;

public class MyIndicatorPagerAdapter extends IndicatorViewPager.IndicatorViewPagerAdapter {
    
    int count;
    LayoutInflater inflate;
    ArrayList<Object> list;
    Context context;
    
    public MyIndicatorPagerAdapter(ArrayList<Object> list, Context context) {
        this.list = list;
        this.context = context;
        inflate = LayoutInflater.from(context);
        // The count is taken once here, so later changes to the list do not change getCount, and a
        // null list gives zero pages.
        if (list == null) {
            count = 0;
        } else {
            count = list.size();
        }
    }
    
    @Override
    public int getCount() {
        return count;
    }
    
    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            convertView = inflate.inflate(R.layout.tab_guide, container, false);
        }
        return convertView;
    }
    
    @Override
    public View getViewForPage(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.guide_dialog_pager_item, null);
        }
        TextView textView = convertView.findViewById(R.id.guide_item_tv);
        textView.setText(position + "页面");
        return convertView;
    }
    
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as changed when the data set changes and
        // recreate it.
        return PagerAdapter.POSITION_NONE;
    }
    
    
}
