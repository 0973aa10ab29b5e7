/*
 * Fills imageline_item views from a list of picture address strings. getItem cleans each stored
 * string, and getView passes that cleaned string to Glide. Recycled views are reused through a
 * holder with one image field.
 */
package com.alnonix.zfyl.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alnonix.zfyl.R;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Picture grid of a post; each address, stripped of JSON quotes and spaces, is loaded with Glide.
 */
public class ImagelineAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mData;

    public ImagelineAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.mData = list;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        // Removes every double quote and then trims. For example, a stored value of a.jpg wrapped
        // in quotes and followed by a space becomes a.jpg. The list itself is not changed, so the
        // cleaning runs again on each call.
        return mData.get(position).replace("\"", "").trim();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.imageline_item, null);
            holder = new ViewHolder();
            holder.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Goes through getItem so that the image load uses the cleaned address, not the raw list
        // entry.
        Glide.with(mContext).load((String) getItem(position)).into(holder.iv_image);
        return convertView;
    }

    private class ViewHolder {
        private ImageView iv_image;
    }
}
