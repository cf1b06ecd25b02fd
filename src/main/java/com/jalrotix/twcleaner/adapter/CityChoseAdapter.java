/*
 * Renders an indexable city list through the IndexableAdapter library. The library calls the title
 * methods for each index header and the content methods for each CityEntity row. This class only
 * inflates the two row layouts and fills the single text view in each. Header rows show the index
 * title string passed in, and content rows show the entity's nick.
 */
package com.jalrotix.twcleaner.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrotix.twcleaner.R;
import com.jalrotix.twcleaner.bean.CityEntity;

import me.yokeyword.indexablerv.IndexableAdapter;

public class CityChoseAdapter extends IndexableAdapter<CityEntity> {
    private LayoutInflater mInflater;
    /**
     * titleView and childView hold only the most recently inflated header and content views.
     */
    private View titleView,childView;
    StringBuilder builder;
    public CityChoseAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        builder = new StringBuilder();
    }
    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        titleView = mInflater.inflate(R.layout.chose_city_item_head, parent, false);
        return new IndexVH(titleView);
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        childView = mInflater.inflate(R.layout.chose_city_item_layout, parent, false);
        return new ContentVH(childView);
    }
    
    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        // The cast relies on the library pairing holders made in onCreateTitleViewHolder with
        // onBindTitleViewHolder. Content holders follow the same pairing.
        IndexVH indexVH = (IndexVH) holder;
        indexVH.tv.setText(indexTitle);
    }
    
    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, CityEntity entity) {
        ContentVH contentVH = (ContentVH) holder;
        contentVH.tvName.setText(entity.getNick());
    }
    
    private class IndexVH extends RecyclerView.ViewHolder {
        TextView tv;
        
        public IndexVH(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv_index);
        }
    }
    
    private class ContentVH extends RecyclerView.ViewHolder {
        TextView tvName;
        
        public ContentVH(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.city_tv);
        }
    }
    
}
