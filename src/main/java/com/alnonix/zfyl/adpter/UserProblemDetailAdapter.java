/*
 * Adds nothing to DoctorClassDetailAdapter, so its rows look and behave exactly like those rows,
 * with tv_pf hidden.
 */
package com.alnonix.zfyl.adpter;

import android.content.Context;

import com.alnonix.zfyl.entity.DoctorClassDetailEntity;

import java.util.List;

public class UserProblemDetailAdapter extends DoctorClassDetailAdapter {

    public UserProblemDetailAdapter(Context context, List<DoctorClassDetailEntity> list) {
        super(context, list);
    }
}
