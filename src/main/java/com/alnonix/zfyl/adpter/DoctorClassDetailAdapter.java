/*
 * Reuses the reply rows built by MyProblemDetailAdapter and changes one thing afterwards: the
 * tv_pf view inside each row is set to GONE.
 */
package com.alnonix.zfyl.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alnonix.zfyl.R;
import com.alnonix.zfyl.entity.DoctorClassDetailEntity;

import java.util.List;

/**
 * Reply list: as MyProblemDetailAdapter, without the rating entry (rating is only in "my questions").
 */
public class DoctorClassDetailAdapter extends MyProblemDetailAdapter {

    public DoctorClassDetailAdapter(Context context, List<DoctorClassDetailEntity> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // Hiding after super.getView means the view ends up GONE whatever the parent set on it,
        // recycled rows included.
        view.findViewById(R.id.tv_pf).setVisibility(View.GONE);
        return view;
    }
}
