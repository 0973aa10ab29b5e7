/*
 * Feeds a list view with one row per HealthyEntity, showing hospital, date and user name, plus a
 * dot whose drawable depends on the entity's whether value. Rows are recycled through a ViewHolder
 * stored in the view tag, and the constructor keeps the caller's list itself.
 */
package com.alnonix.zfyl.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnonix.zfyl.R;
import com.alnonix.zfyl.entity.HealthyEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HealthyAdapter extends BaseAdapter{
	List<HealthyEntity> mData = new ArrayList<>();
	private Context mContext;
	public HealthyAdapter(List<HealthyEntity> mHealthyEntitylist,Context context) {
		this.mContext = context;
		this.mData = mHealthyEntitylist;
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
			convertView = View.inflate(parent.getContext(), R.layout.healthy_item, null);
			holder = new ViewHolder();
			holder.tv_hospital=(TextView) convertView.findViewById(R.id.tv_hospital);
			holder.tv_data=(TextView) convertView.findViewById(R.id.tv_data);
			holder.tv_name=(TextView) convertView.findViewById(R.id.tv_name);

			holder.iv_see=(ImageView) convertView.findViewById(R.id.iv_see);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		HealthyEntity mHealthyEntity = mData.get(position);
		holder.tv_hospital.setText(mHealthyEntity.getHospital());

		// 格式化时间
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// createDate is read as seconds since the epoch: its string form is parsed as a long and
		// multiplied by 1000 to get milliseconds. So 86400 becomes 86,400,000 ms, which is
		// 1970-01-02 in UTC. The date is formatted in the device's default time zone. Text that is
		// not a whole number throws NumberFormatException.
		String timeStrs = sdf.format(new Date(Long.parseLong(String.valueOf(mHealthyEntity.getCreateDate()))*1000));
		holder.tv_data.setText(timeStrs);

		holder.tv_name.setText(mHealthyEntity.getUsername());

		// Only the exact string "0" selects oval_dot; any other value, null included, selects
		// oval_blue.
		if ("0".equals(mHealthyEntity.getWhether())){
			holder.iv_see.setImageResource(R.drawable.oval_dot);
		}else{
			holder.iv_see.setImageResource(R.drawable.oval_blue);
		}

		return convertView;
	}

	private class ViewHolder {
		private TextView tv_hospital;
		private TextView tv_data;
		private TextView tv_name;
		private ImageView iv_see;

	}

}
