/*
 * Shows a plain list of city name strings in a RecyclerView, reusing the city row layout and its
 * single text view. Each row shows the string at its position.
 */
package com.jalrotix.twcleaner.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrotix.twcleaner.R;

import java.util.List;

public class SearchCityAdapter extends RecyclerView.Adapter<SearchCityAdapter.SearchViewHolder> {
    
    LayoutInflater inflater;
    /**
     * searchViewHolder keeps only the last holder created.
     */
    SearchViewHolder searchViewHolder;
    List<String> list;
    
    public SearchCityAdapter(List<String> list) {
        this.list = list;
    }
    
    @NonNull
    @Override
    public SearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is created from the first parent's context and reused for all later rows.
        if (null == inflater) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        View view = inflater.inflate(R.layout.chose_city_item_layout, null);
        searchViewHolder = new SearchViewHolder(view);
        return searchViewHolder;
    }
    
    @Override
    public void onBindViewHolder(@NonNull SearchViewHolder holder, int position) {
        holder.tvCity.setText(list.get(position));
    }
    
    @Override
    public int getItemCount() {
        // A null list yields an empty RecyclerView.
        return list==null?0:list.size();
    }
    
    public class SearchViewHolder extends RecyclerView.ViewHolder {
        TextView tvCity;
        
        public SearchViewHolder(View itemView) {
            super(itemView);
            tvCity = itemView.findViewById(R.id.city_tv);
        }
    }
}
