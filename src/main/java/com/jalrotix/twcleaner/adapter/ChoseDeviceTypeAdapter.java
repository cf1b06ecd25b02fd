/*
 * Shows a list of device types, each a label from typeList paired with the icon at the same index
 * in imgSrcs. When a row is tapped, it posts an "addDevice" BaseEvent on EventBus carrying that
 * row's position. The inflater is created on the first view holder and reused afterwards.
 */
package com.jalrotix.twcleaner.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrotix.twcleaner.R;
import com.jalrotix.twcleaner.event.BaseEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChoseDeviceTypeAdapter extends RecyclerView.Adapter<ChoseDeviceTypeAdapter.CDTViewHolder> {
    List<String> typeList;
    int[] imgSrcs;
    public LayoutInflater inflate;
    
    /**
     * imgSrcs needs at least as many entries as typeList, since binding reads both at the same
     * position.
     */
    public ChoseDeviceTypeAdapter(List<String> typeList, int[] imgSrcs) {
        this.typeList = typeList;
        this.imgSrcs = imgSrcs;
    }
    
    @NonNull
    @Override
    public CDTViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (inflate == null) {
            inflate = LayoutInflater.from(parent.getContext());
        }
        View view = inflate.inflate(R.layout.chose_device_type_item, parent, false);
        return new CDTViewHolder(view);
    }
    
    @Override
    public void onBindViewHolder(@NonNull CDTViewHolder holder, final int position) {
        holder.dtTv.setText(typeList.get(position));
        holder.dtImg.setImageResource(imgSrcs[position]);
        // The listener captures the bound position, and each rebind of a recycled row replaces the
        // old listener with a new one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new BaseEvent("addDevice",position));
            }
        });
    }
    
    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return typeList == null ? 0 : typeList.size();
    }
    
    public class CDTViewHolder extends RecyclerView.ViewHolder {
        TextView dtTv;
        ImageView dtImg;
        
        public CDTViewHolder(View itemView) {
            super(itemView);
            dtTv = itemView.findViewById(R.id.chose_dt_item_tv);
            dtImg = itemView.findViewById(R.id.chose_dt_item_img);
        }
    }
}
