/*
 * Shows each string of the given list as one menu_list_item row, inflating a row only when there
 * is no recycled view and caching its single text view in the tag.
 */
package com.alnonix.zfyl.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnonix.zfyl.R;

import java.util.List;

/**
 * Text rows of a drop-down menu.
 */
public class MenuListAdapter extends BaseAdapter {
    private List<String> mData;

    public MenuListAdapter(Context context, List<String> list) {
        this.mData = list;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the raw string, so a caller of getItem receives exactly the text shown in that
        // row.
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // With no convertView, a new row is inflated and its holder is stored as the tag.
        // Otherwise the tag stored here earlier is read back, so every recycled row must have come
        // from this adapter.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.menu_list_item, null);
            holder = new ViewHolder();
            holder.tv_menu = (TextView) convertView.findViewById(R.id.tv_menu);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_menu.setText(mData.get(position));
        return convertView;
    }

    private class ViewHolder {
        private TextView tv_menu;
    }
}
