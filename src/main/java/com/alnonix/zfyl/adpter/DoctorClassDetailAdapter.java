package com.alnonix.zfyl.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alnonix.zfyl.R;
import com.alnonix.zfyl.entity.DoctorClassDetailEntity;

import java.util.List;

/**
 * 回复列表：同 MyProblemDetailAdapter，但没有评分入口（评分只在"我的问题"里）
 */
public class DoctorClassDetailAdapter extends MyProblemDetailAdapter {

    public DoctorClassDetailAdapter(Context context, List<DoctorClassDetailEntity> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        view.findViewById(R.id.tv_pf).setVisibility(View.GONE);
        return view;
    }
}
