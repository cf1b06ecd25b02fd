/*
 * Pages through a fixed array of guide images, one page per drawable id. The final page shows a
 * button that posts a "guideFinish" BaseEvent with true on EventBus. instantiateItem inflates each
 * page fresh and adds it to the container. destroyItem removes that same view, which is also the
 * key object that isViewFromObject compares against.
 */
package com.jalrotix.twcleaner.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.jalrotix.twcleaner.R;
import com.jalrotix.twcleaner.event.BaseEvent;

import org.greenrobot.eventbus.EventBus;

public class ViewPageAdapter extends PagerAdapter {
    
    private LayoutInflater inflater;
    private int[] imgRes;
    
    public ViewPageAdapter(int[] imgRes, Context context) {
        this.imgRes = imgRes;
        inflater = LayoutInflater.from(context);
    }
    
    @Override
    public int getCount() {
        // A null array yields no pages.
        return imgRes == null ? 0 : imgRes.length;
    }
    
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
    
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
    
    @Override
    public View instantiateItem(ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.activity_guide_item_layout, null);
        ViewHolder holder = new ViewHolder(view);
        holder.imageView = view.findViewById(R.id.guide_img);
        view.setTag(holder);
        holder.imageView.setImageResource(imgRes[position]);
        // Only the page at index count minus one shows the button; with three images that is
        // position 2. The other pages keep the layout's default visibility for it.
        if (position == getCount() - 1) {
            holder.btn.setVisibility(View.VISIBLE);
            holder.btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   EventBus.getDefault().post(new BaseEvent("guideFinish",true));
                }
            });
        }
        container.addView(view);
        return view;
    }
    private class ViewHolder {
        ImageView imageView;
        Button btn;
        
        public ViewHolder(View itemView) {
            imageView = itemView.findViewById(R.id.guide_img);
            btn = itemView.findViewById(R.id.guide_btn);
        }
    }
}
