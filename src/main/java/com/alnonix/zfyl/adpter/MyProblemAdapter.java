/*
 * Feeds a list view with one row per MyProblemBean, recycling rows through a ViewHolder stored in
 * the view tag. Each bean's image URLs arrive as one string shaped like a bracketed list. getView
 * strips that string and, if anything is left, shows the picture layout with the first URL loaded
 * by Glide; otherwise it shows the text-only layout. Both layouts show the question text, creation
 * time and reply count.
 */
package com.alnonix.zfyl.adpter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnonix.zfyl.R;
import com.alnonix.zfyl.entity.MyProblemBean;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyProblemAdapter extends BaseAdapter{
	List<MyProblemBean> mData = new ArrayList<>();
	private Context mContext;
	public MyProblemAdapter(List<MyProblemBean> mMyProblemBeanlist,Context context) {
		this.mContext = context;
		this.mData = mMyProblemBeanlist;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(), R.layout.my_problem_item, null);
			holder = new ViewHolder();
			holder.lin_view1=(LinearLayout) convertView.findViewById(R.id.lin_view1);
			holder.lin_view2=(RelativeLayout) convertView.findViewById(R.id.lin_view2);
			holder.tv_title1=(TextView) convertView.findViewById(R.id.tv_title1);
			holder.tv_title2=(TextView) convertView.findViewById(R.id.tv_sec);

			holder.tv_time2=(TextView) convertView.findViewById(R.id.tv_time2);
			holder.tv_time1=(TextView) convertView.findViewById(R.id.tv_time1);
			holder.tv_reply1=(TextView) convertView.findViewById(R.id.tv_reply1);
			holder.tv_reply2=(TextView) convertView.findViewById(R.id.tv_reply2);
			holder.tv_reply2=(TextView) convertView.findViewById(R.id.tv_reply2);
			holder.iv_pic=(ImageView) convertView.findViewById(R.id.iv_pic);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final MyProblemBean mMyProblemBean = mData.get(position);
		// Removes every [ and ], so ["a.jpg","b.jpg"] becomes "a.jpg","b.jpg", while [] becomes
		// the empty string and selects the text-only layout below. getImgUrls must not return
		// null.
		String imgUrlw = mMyProblemBean.getImgUrls().replaceAll("[\\[\\]]", "");

		Log.e("qw2qw", imgUrlw);
		// Splitting on commas gives one entry per URL. An empty string gives a single empty entry,
		// which is never read because that case takes the other branch.
		List<String> result = Arrays.asList(imgUrlw.split(","));
		if (!TextUtils.isEmpty(imgUrlw)){
			// Each branch sets the visibility of both layouts because a recycled row may still
			// show the other one.
			holder.lin_view1.setVisibility(View.VISIBLE);
			holder.lin_view2.setVisibility(View.GONE);
			holder.tv_title1.setText(mMyProblemBean.gettText());
			holder.tv_time1.setText(mMyProblemBean.gettCreateTime());
			// Strips the double quotes around the first entry, so "a.jpg" becomes a.jpg before
			// Glide loads it.
			String replace = result.get(0).replace("\"", "").replace("\"", "");
			Glide.with(mContext).load(replace).into( holder.iv_pic);
			// An empty or null answer count shows a fixed zero-replies label; otherwise the count
			// string is shown as given.
			if (TextUtils.isEmpty(mMyProblemBean.getAnswerNumber())){
				holder.tv_reply1.setText("0次回复");
			}else{
				holder.tv_reply1.setText(mMyProblemBean.getAnswerNumber());
			}
		}else {
			holder.lin_view2.setVisibility(View.VISIBLE);
			holder.lin_view1.setVisibility(View.GONE);
			holder.tv_title2.setText(mMyProblemBean.gettText());
			holder.tv_time2.setText(mMyProblemBean.gettCreateTime());
			if (TextUtils.isEmpty(mMyProblemBean.getAnswerNumber())){
				holder.tv_reply2.setText("0次回复");
			}else{
				holder.tv_reply2.setText(mMyProblemBean.getAnswerNumber());
			}
		}

		return convertView;
	}

	private class ViewHolder {
		private LinearLayout lin_view1;
		private RelativeLayout lin_view2;
		private TextView tv_title1;
		private TextView tv_title2;
		private TextView tv_time1;
		private TextView tv_time2;
		private TextView tv_reply1;
		private TextView tv_reply2;
		private ImageView iv_pic;
	}

}
