/*
 * Adapts a list of Country objects for an AdapterView. Each row uses the platform's one-line
 * simple_list_item_1 layout, and its text1 shows the country's display name. Rows are recycled
 * through a ViewHolder kept in the view's tag, so findViewById runs only when a row is first
 * inflated.
 */
package com.jalrotix.twcleaner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrotix.twcleaner.bean.Country;

import java.util.List;

/**
 * 国家列表：每行显示 Country.getCountry()。
 */
public class CountryAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<Country> list;

    public CountryAdapter(Context context, List<Country> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be built before the data arrives.
        // getItem and getView still index the list directly, which is safe because an AdapterView
        // only asks for positions below this count.
        return list == null ? 0 : list.size();
    }

    @Override
    public Country getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
            holder = new ViewHolder();
            holder.tvCountry = convertView.findViewById(android.R.id.text1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvCountry.setText(list.get(position).getCountry());
        return convertView;
    }

    static class ViewHolder {
        TextView tvCountry;
    }
}
