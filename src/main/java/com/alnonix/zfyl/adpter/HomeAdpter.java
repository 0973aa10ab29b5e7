/*
 * Binds a list of MessageBean to home_item rows with the ViewHolder pattern. getView inflates a
 * row only when no recycled view is given, caches its image and title views in the tag, then sets
 * the title text and asks Glide to load listConversationImg into the image view. The adapter holds
 * the caller's own list object, so later changes to that list appear once notifyDataSetChanged is
 * called.
 */
package com.alnonix.zfyl.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnonix.zfyl.R;
import com.alnonix.zfyl.entity.MessageBean;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * News rows of the home page: picture and title.
 */
public class HomeAdpter extends BaseAdapter {
    private Context mContext;
    private List<MessageBean> mData;

    public HomeAdpter(Context context, List<MessageBean> list) {
        this.mContext = context;
        this.mData = list;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so an id matches an item only while the list order
        // stays the same.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.home_item, null);
            holder = new ViewHolder();
            holder.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MessageBean bean = mData.get(position);
        holder.tv_title.setText(bean.getTitle());
        // The adapter's stored context is given to Glide, while rows are inflated from the
        // parent's context.
        Glide.with(mContext).load(bean.getListConversationImg()).into(holder.iv_image);
        return convertView;
    }

    private class ViewHolder {
        private ImageView iv_image;
        private TextView tv_title;
    }
}
