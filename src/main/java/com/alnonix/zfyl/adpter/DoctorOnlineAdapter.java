/*
 * Feeds a list view with one row per DoctorClassEntity, choosing between two layouts inside the
 * same inflated row. getView recycles rows through a ViewHolder kept in the view tag. It shows the
 * picture layout when the entity has at least one image URL and the text-only layout otherwise.
 * Pictures and avatars load through Glide with the context given to the constructor.
 */
package com.alnonix.zfyl.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnonix.zfyl.R;
import com.alnonix.zfyl.entity.DoctorClassEntity;
import com.alnonix.zfyl.view.CircleImageView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class DoctorOnlineAdapter extends BaseAdapter{
	/**
	 * Holds the caller's list itself rather than a copy, so the caller can change it and then call
	 * notifyDataSetChanged. The empty list created here is replaced in the constructor.
	 */
	private  List<DoctorClassEntity> mData = new ArrayList<>();
	private Context mContext;
	public DoctorOnlineAdapter(Context context,List<DoctorClassEntity> mDoctorClassEntityList ) {
		this.mContext = context;
		this.mData = mDoctorClassEntityList;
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
		// The row position doubles as the id, so an id follows the position and not the entity
		// when the list changes.
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means there is no row to recycle: inflate one, look up its child
		// views once and store them in the tag. A recycled row takes the holder back from its tag
		// and skips the lookups.
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(), R.layout.docotor_online_item, null);
			holder = new ViewHolder();
			holder.lin_view1=(LinearLayout) convertView.findViewById(R.id.lin_view1);
			holder.lin_view2=(LinearLayout) convertView.findViewById(R.id.lin_view2);
			holder.tv_title1=(TextView) convertView.findViewById(R.id.tv_title1);
			holder.tv_title2=(TextView) convertView.findViewById(R.id.tv_title2);

			holder.tv_content1=(TextView) convertView.findViewById(R.id.tv_content1);
			holder.tv_doctor_detail1=(TextView) convertView.findViewById(R.id.tv_doctor_detail1);

			holder.tv_content2=(TextView) convertView.findViewById(R.id.tv_content2);
			holder.tv_doctor_detail2=(TextView) convertView.findViewById(R.id.tv_doctor_detail2);

			holder.iv_pic=(ImageView) convertView.findViewById(R.id.iv_pic);
			holder.iv_doc1=(CircleImageView) convertView.findViewById(R.id.iv_doc1);
			holder.iv_doc2=(CircleImageView) convertView.findViewById(R.id.iv_doc2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final DoctorClassEntity mDoctorClassEntity = mData.get(position);

		// getImgUrls must not return null, because size() is called on it below.
		final List<String> imgs = mDoctorClassEntity.getImgUrls();
		String tTopic = mDoctorClassEntity.gettTopic();
		String tText = mDoctorClassEntity.gettText();
		String descName = mDoctorClassEntity.getDescName();
		String userImgUrl = mDoctorClassEntity.getUserImgUrl();
		String tCreateTime = mDoctorClassEntity.gettCreateTime();
		String username = mDoctorClassEntity.getUsername();
		// Each branch sets the visibility of both layouts because a recycled row may still show
		// the layout of the entity it held before. Only the first image URL is displayed.
		if (imgs.size()>0){
			holder.lin_view1.setVisibility(View.VISIBLE);
			holder.lin_view2.setVisibility(View.GONE);
			holder.tv_title1.setText(tTopic);
			holder.tv_content1.setText(tText);
			// Name and description are joined by three spaces, so "name" and "desc" give "name
			// desc".
			holder.tv_doctor_detail1.setText(username+"   "+descName);
			Glide.with(mContext).load(imgs.get(0)).into(holder.iv_pic);
			Glide.with(mContext).load(userImgUrl).into(holder.iv_doc1);

			
		}else{
			holder.lin_view2.setVisibility(View.VISIBLE);
			holder.lin_view1.setVisibility(View.GONE);
			holder.tv_title2.setText(tTopic);
			holder.tv_content2.setText(tText);

			holder.tv_doctor_detail2.setText(username+"   "+descName);
			Glide.with(mContext).load(userImgUrl).into(holder.iv_doc2);

			

		}

		return convertView;
	}

	private class ViewHolder {
		private LinearLayout lin_view1;
		private LinearLayout lin_view2;
		private TextView tv_title1;
		private TextView tv_title2;

		private TextView tv_content1;
		private TextView tv_doctor_detail1;

		private TextView tv_content2;
		private TextView tv_doctor_detail2;
		private ImageView iv_pic;
		private CircleImageView iv_doc1;
		private CircleImageView iv_doc2;
	}

}
