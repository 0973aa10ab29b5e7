/*
 * Builds on DoctorClassDetailAdapter, which already hides tv_pf, and also hides iv_reply, so each
 * row shows neither view.
 */
package com.alnonix.zfyl.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alnonix.zfyl.R;
import com.alnonix.zfyl.entity.DoctorClassDetailEntity;

import java.util.List;

/**
 * Second-level comments: reply rows that take no further reply.
 */
public class SecondCommetAdapter extends DoctorClassDetailAdapter {

    public SecondCommetAdapter(Context context, List<DoctorClassDetailEntity> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // Hidden after the whole parent chain has filled the row, so the final visibility is GONE
        // even on a recycled row.
        view.findViewById(R.id.iv_reply).setVisibility(View.GONE);
        return view;
    }
}
