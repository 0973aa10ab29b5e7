/*
 * Backs a list of doctors for one section, turning each DoctorDetailEntity into a row with avatar,
 * name, distance, score and the section label given to the constructor. getView inflates the row
 * layout only when no recycled view is offered. It caches the five child views in a ViewHolder
 * kept as the view's tag, then rebinds every field on each call so recycled rows never keep
 * another row's values. The list is held by reference, so the caller's later edits appear once
 * notifyDataSetChanged is called.
 */
package com.alnonix.zfyl.adpter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnonix.zfyl.R;
import com.alnonix.zfyl.entity.DoctorDetailEntity;
import com.alnonix.zfyl.view.CircleImageView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class SectionDoctorAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The constructor replaces this empty list with the caller's list, which must not be null
     * because getCount and getItem call it directly.
     */
    List<DoctorDetailEntity> mData = new ArrayList<>();
    /**
     * One label shown on every row; it is not read from the entities.
     */
    private String sections;

    public SectionDoctorAdapter(Context context, List<DoctorDetailEntity> mDoctorDetailEntityList, String section) {
        this.mContext = context;
        mData = mDoctorDetailEntityList;
        sections = section;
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
        // The row position doubles as the id, so an id stays tied to a doctor only while the list
        // order does not change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflation and the findViewById lookups happen only for new views, keeping them off
            // the scroll path once views start being recycled.
            convertView = View.inflate(parent.getContext(), R.layout.section_doctor_item, null);
            holder = new ViewHolder();
            holder.iv_doctor = (CircleImageView) convertView.findViewById(R.id.iv_doctor);
            holder.tv_doctor_name = (TextView) convertView.findViewById(R.id.tv_doctor_name);
            holder.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
            holder.tv_rating = (TextView) convertView.findViewById(R.id.tv_rating);
            holder.tv_section = (TextView) convertView.findViewById(R.id.tv_section);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every field is set again here because a recycled view still carries the previous row's
        // values.
        DoctorDetailEntity mDoctorDetailEntity = mData.get(position);
        holder.tv_doctor_name.setText(mDoctorDetailEntity.getRealname());
        holder.tv_section.setText(sections);
        holder.tv_distance.setText(mDoctorDetailEntity.getDistance());
        // The avatar is requested from the entity's URL on every bind, since the image view may
        // belong to a recycled row.
        Glide.with(mContext)
                .load(mDoctorDetailEntity.getUserImgUrl())
                .into(holder.iv_doctor);
        // TextUtils.isEmpty treats both null and "" as missing, so either shows "0.0", while a
        // score such as "4.5" is shown as given.
        if (TextUtils.isEmpty(mDoctorDetailEntity.getDoctorscore())) {
            holder.tv_rating.setText("0.0");
        } else {
            holder.tv_rating.setText(mDoctorDetailEntity.getDoctorscore());
        }
        return convertView;
    }

    private class ViewHolder {
        private CircleImageView iv_doctor;
        private TextView tv_doctor_name, tv_section, tv_distance, tv_rating;
    }

}
