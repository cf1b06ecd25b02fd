/*
 * Backs an ExpandableListView of devices grouped under string headings: listGroup gives one title
 * per group, and listChiled holds that group's children at the same index. Group rows show the
 * title and an up or down arrow depending on whether the group is expanded. Child rows are drawn
 * according to their runtime type. CleanerBTW items show a fixed image and a nickname only, and
 * every other item is cast to CleanerM and shows a model-based image, a device name and a status
 * line. Row views are recycled through holders stored as view tags.
 */
package com.jalrotix.twcleaner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrotix.twcleaner.R;
import com.jalrotix.twcleaner.bean.CleanerBTW;
import com.jalrotix.twcleaner.bean.CleanerM;

import java.util.List;

public class ExpandListViewAdapter<T> extends BaseExpandableListAdapter {
    private List<String> listGroup;
    /**
     * listChiled must have an entry for every index of listGroup, because child counts and lookups
     * index it by group position.
     */
    private List<List<T>> listChiled;
    
    private LayoutInflater inflater;
    private String clearMStr;
    private String onLine,offLine;
    
    public ExpandListViewAdapter(List<String> listGroup, List<List<T>> listChiled, Context context) {
        this.listGroup = listGroup;
        this.listChiled = listChiled;
        inflater = LayoutInflater.from(context);
        // These resource strings are read once here, so binding does not look them up for each
        // row. offLine is compared against each CleanerM description.
        onLine = context.getResources().getString(R.string.deviceOnLine);
        offLine = context.getResources().getString(R.string.deviceOffLine);
        clearMStr = context.getResources().getString(R.string.CleanerM);
    }
    
    @Override
    public int getGroupCount() {
        return listGroup.size();
    }
    
    @Override
    public int getChildrenCount(int groupPosition) {
        return listChiled.get(groupPosition).size();
    }
    
    @Override
    public Object getGroup(int groupPosition) {
        // Returns the position itself, boxed, not the group's title.
        return groupPosition;
    }
    
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return listChiled.get(groupPosition).get(childPosition);
    }
    
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }
    
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }
    
    /**
     * Ids are plain positions, so they stay stable only while the lists keep their order.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder gvh;
        // A new row is inflated only when the list offers no view to recycle. A recycled view
        // already carries its holder as its tag.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.expand_group_view, null);
            gvh = new GroupViewHolder(convertView);
            convertView.setTag(gvh);
        } else {
            gvh = (GroupViewHolder) convertView.getTag();
        }
        //根据isExpanded的状态设置相应的img
        if (isExpanded) {
            gvh.imgGroup.setImageResource(R.drawable.arrow_up);
        } else {
            gvh.imgGroup.setImageResource(R.drawable.arrow_down);
        }
        gvh.tvGroup.setText(listGroup.get(groupPosition));
        return convertView;
    }
    
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder cvh;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.expand_child_view, null);
            cvh = new ChildViewHolder(convertView);
            convertView.setTag(cvh);
        } else {
            cvh = (ChildViewHolder) convertView.getTag();
        }
        T child = listChiled.get(groupPosition).get(childPosition);
        // Children must be CleanerBTW or CleanerM, because the else branch casts anything that is
        // not a CleanerBTW to CleanerM.
        if (child instanceof CleanerBTW) {
            CleanerBTW cleaner = (CleanerBTW) child;
            cvh.childImg.setImageResource(R.drawable.img1);
            // This branch hides the description line and the other branch makes it visible again.
            // Recycled rows need both steps, since one view can be reused for either type.
            cvh.tvChildDesc.setVisibility(View.GONE);
            String nikename = cleaner.getNikename();
            if ("".equals(nikename) || nikename == null) {
                cvh.tvChildTile.setText(R.string.CleanerB);
            } else {
                cvh.tvChildTile.setText(nikename);
            }
        } else {
            cvh.tvChildDesc.setVisibility(View.VISIBLE);
            CleanerM cleaner = (CleanerM) child;
            // Any model containing "X5", such as "X5 Pro", gets the X5 image, and every other
            // model gets the A8 image.
            if(cleaner.getDvcModel().contains("X5")){
                cvh.childImg.setImageResource(R.drawable.img_x5);
            }else{
                cvh.childImg.setImageResource(R.drawable.img_a8);
            }
            String nikename = cleaner.getDeviceName();
            // A null or empty device name falls back to the generic CleanerM label.
            if (nikename == null || "".equals(nikename)) {
                cvh.tvChildTile.setText(clearMStr);
            } else {
                cvh.tvChildTile.setText(cleaner.getDeviceName());
            }
            String desc = cleaner.getDesc();
            if (desc == null || desc.length() < 1) {
                if (cleaner.getState() == 0) {
                    cvh.tvChildDesc.setText("");
                } else {
                    cvh.tvChildDesc.setText("");
                }
            } else {
                // A description equal to the offline label is shown as empty text, so only other
                // statuses appear.
                if (offLine.equals(desc)) {
                    cvh.tvChildDesc.setText("");
                } else {
                    cvh.tvChildDesc.setText(desc);
                }
            }
        }
        return convertView;
    }
    
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
    
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
    
    /**
     * The holders keep their view references, so recycled rows skip repeated findViewById calls.
     */
    static class GroupViewHolder {
        TextView tvGroup;
        ImageView imgGroup;
        
        View itemView;
        
        public GroupViewHolder(View itemView) {
            this.itemView = itemView;
            tvGroup = itemView.findViewById(R.id.group_item_tv);
            imgGroup = itemView.findViewById(R.id.group_item_img);
        }
        
    }
    
    static class ChildViewHolder {
        TextView tvChildTile, tvChildDesc;
        ImageView childImg;
        View itemView;
        
        public ChildViewHolder(View itemView) {
            this.itemView = itemView;
            tvChildTile = itemView.findViewById(R.id.child_item_tv_name);
            tvChildDesc = itemView.findViewById(R.id.child_item_tv_desc);
            childImg = itemView.findViewById(R.id.expand_child_item_img);
        }
    }
    
}
