package com.alnonix.zfyl.adpter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnonix.zfyl.entity.MessageBean;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 首页资讯行：图片 + 标题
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            float d = mContext.getResources().getDisplayMetrics().density;
            row = new LinearLayout(mContext);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding((int) (10 * d), (int) (8 * d), (int) (10 * d), (int) (8 * d));
            ImageView iv = new ImageView(mContext);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            row.addView(iv, new LinearLayout.LayoutParams((int) (100 * d), (int) (70 * d)));
            TextView tv = new TextView(mContext);
            tv.setPadding((int) (10 * d), 0, 0, 0);
            tv.setMaxLines(2);
            row.addView(tv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        MessageBean bean = mData.get(position);
        ((TextView) row.getChildAt(1)).setText(bean.getTitle());
        Glide.with(mContext).load(bean.getListConversationImg()).into((ImageView) row.getChildAt(0));
        return row;
    }
}
