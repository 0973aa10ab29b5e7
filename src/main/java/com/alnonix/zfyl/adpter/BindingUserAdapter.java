/*
 * Fills a list of users bound to the account, each row showing avatar, name, age, card number and
 * distance. Each row has two tappable areas that open that user's problem list or report list. The
 * adapter keeps the caller's list reference, so the rows reflect whatever that list holds when the
 * view refreshes.
 */
package com.alnonix.zfyl.adpter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnonix.zfyl.R;
import com.alnonix.zfyl.activity.UserProblemActivity;
import com.alnonix.zfyl.activity.UserReportActivity;
import com.alnonix.zfyl.entity.UserBingdingEntity;
import com.alnonix.zfyl.view.CircleImageView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class BindingUserAdapter extends BaseAdapter {

	private List<UserBingdingEntity> mData = new ArrayList<>();

	private Context mContext;

	/**
	 * Stores the caller's list without copying; it must not be null, since getCount reads its
	 * size.
	 */
	public BindingUserAdapter (Context context, List<UserBingdingEntity> mUserBingdingEntitylist) {
		mContext = context;
		mData = mUserBingdingEntitylist;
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
		ViewHolder holder = null;
		// Views are inflated and looked up only for a new row; recycled rows reuse the holder
		// stored in the tag and are rebound below.
		if (convertView == null) {
			convertView = View
					.inflate(parent.getContext(), R.layout.binding_user_item, null);

			holder = new ViewHolder();
			holder.iv_person = (CircleImageView) convertView
					.findViewById(R.id.iv_person);
			holder.jzkh = ((TextView) convertView.findViewById(R.id.jzkh));
			holder.tv_distance = (TextView) convertView
					.findViewById(R.id.tv_distance);
			holder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_name);
			holder.tv_year = (TextView) convertView
					.findViewById(R.id.tv_year);
			holder.rel_user_problem = (RelativeLayout) convertView
					.findViewById(R.id.rel_user_problem);
			holder.rel_user_report = (RelativeLayout) convertView
					.findViewById(R.id.rel_user_report);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final UserBingdingEntity mUserBingdingEntity = mData.get(position);
		// Card number gets a fixed label prefix and age a "岁" suffix, so an age of 30 shows as
		// "30岁".
		holder.jzkh.setText("就诊卡号："+mUserBingdingEntity.getTreatmentcard());
		holder.tv_distance.setText(mUserBingdingEntity.getDistance());
		holder.tv_name.setText(mUserBingdingEntity.getRealname());
		holder.tv_year.setText(mUserBingdingEntity.getAge()+"岁");
		// Glide loads the image URL asynchronously into the circular view, tied to mContext's
		// lifecycle.
		Glide.with(mContext).load(mUserBingdingEntity.getUserImgUrl())
				.into(holder.iv_person);
		/************************************问题列表******************************************/
		holder.rel_user_problem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The problem list is keyed by the bound user's username, while the report list
				// below is keyed by the user's id.
				Intent intent =new Intent(mContext,UserProblemActivity.class);
				intent.putExtra("username",mUserBingdingEntity.getUsername());
				mContext.startActivity(intent);
			}
		});
		/************************************报告列表******************************************/
		holder.rel_user_report.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent =new Intent(mContext,UserReportActivity.class);
				intent.putExtra("id",mUserBingdingEntity.getId());
				mContext.startActivity(intent);
			}
		});



		return convertView;
	}

	private class ViewHolder {
		private CircleImageView iv_person;
		private TextView tv_name;
		private TextView tv_year;
		private TextView jzkh;

		private TextView tv_distance;
		private RelativeLayout rel_user_problem;
		private RelativeLayout rel_user_report;
	}
}
