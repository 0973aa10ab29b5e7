/*
 * Reuses the profile screen for doctors with the doctor layout, DOCTORINFO preferences, doctor
 * endpoints and four field keys. It also prints the department name as read-only text.
 */
package com.alnonix.zfyl.activity;

import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alnonix.zfyl.R;

/**
 * 医生个人信息：查看并修改，保存后 setResult(10) 让 DoctorActivity 刷新头像
 */
public class DoctorCenterActivity extends UserCenterActivity {

    /**
     * This runs after UserCenterActivity's field initializers, so these assignments replace the
     * patient defaults; keys and ids stay parallel, with four entries each.
     */
    public DoctorCenterActivity() {
        layout = R.layout.activity_doctor_center;
        prefs = "DOCTORINFO";
        find = "findDoctorDetail.do";
        change = "changeDoctorDetailNoImg.do";
        keys = new String[]{"realname", "hospital", "begoodat", "individual_Resume"};
        ids = new int[]{R.id.et_realname, R.id.et_hospital, R.id.et_begoodat, R.id.et_resume};
    }

    @Override
    protected void show(JSONObject user) {
        super.show(user);
        ((TextView) findViewById(R.id.tv_section)).setText("科室：" + user.getString("sectionname"));
    }
}
