package com.alnonix.zfyl.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 帖子图片网格，地址去掉 JSON 引号和空格后用 Glide 加载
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
        return mData.get(position).replace("\"", "").trim();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView iv = (ImageView) convertView;
        if (iv == null) {
            iv = new ImageView(mContext);
            int size = (int) (100 * mContext.getResources().getDisplayMetrics().density);
            iv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        Glide.with(mContext).load((String) getItem(position)).into(iv);
        return iv;
    }
}
