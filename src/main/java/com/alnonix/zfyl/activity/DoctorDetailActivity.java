/*
 * Shows a doctor's profile handed over by the previous screen and lets the patient send a request
 * to bind to that doctor. initView reads a serialized doctor entity plus a separate "descName"
 * extra, fills the views once and keeps the doctor's username. initState then makes the system
 * bars translucent and tints the status bar. Clicking tv_binding posts the patient and doctor
 * usernames, and a successful answer closes the screen.
 */
package com.alnonix.zfyl.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnonix.zfyl.R;
import com.alnonix.zfyl.entity.DoctorDetailEntity;
import com.alnonix.zfyl.utils.OkHttpUtil;
import com.alnonix.zfyl.utils.RequestParams;
import com.alnonix.zfyl.utils.ResponseListener;
import com.alnonix.zfyl.utils.ResultCallback;
import com.alnonix.zfyl.utils.ToastUtil;
import com.alnonix.zfyl.view.CircleImageView;
import com.alnonix.zfyl.view.MyRatingBar;
import com.bumptech.glide.Glide;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends plain Activity, so it sets its own layout and window styling in onCreate.
 */
public class DoctorDetailActivity extends Activity implements View.OnClickListener {
    /**
     * Username of the logged-in patient, read from the "USERINFO" preferences and sent as
     * PatientUsername.
     */
    private String username;
    /**
     * Doctor's username taken from the passed entity and sent as DoctorUsername.
     */
    private String mDoctorUsername;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doctor_detail_top);
        initView();
        // Runs after the layout and views are set up; it changes only the window flags and the bar
        // tint.
        initState();
    }

    private void initView() {
        SharedPreferences my_pre = getSharedPreferences("USERINFO", Context.MODE_PRIVATE);
        username = my_pre.getString("username", "");
        // The intent must carry a DoctorDetailEntity under "doctordetailEntity", because every
        // profile field below is read from it.
        DoctorDetailEntity mDoctorDetailEntity = (DoctorDetailEntity) getIntent().getSerializableExtra("doctordetailEntity");
        String id = mDoctorDetailEntity.getId();
        // The section text shown comes from this separate extra, not from the entity's
        // sectionname.
        String descName = getIntent().getStringExtra("descName");
        String sectionname = mDoctorDetailEntity.getSectionname();
        mDoctorUsername = mDoctorDetailEntity.getUsername();

        String userImgUrl = mDoctorDetailEntity.getUserImgUrl();
        String realname = mDoctorDetailEntity.getRealname();
        String begoodat = mDoctorDetailEntity.getBegoodat();
        String distance = mDoctorDetailEntity.getDistance();
        String frequency = mDoctorDetailEntity.getFrequency();

        String doctorscore = mDoctorDetailEntity.getDoctorscore();
        // The practitioner value is what fills the work-years text.
        String workYear = mDoctorDetailEntity.getPractitioner();

        ImageView title_left = (ImageView) findViewById(R.id.title_left);
        title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        MyRatingBar mRatingBar = (MyRatingBar) findViewById(R.id.star);
        // Made not clickable so the bar serves only to display the score.
        mRatingBar.setClickable(false);

        findViewById(R.id.tv_binding).setOnClickListener(this);
        TextView tv_doctor_name = (TextView) findViewById(R.id.tv_doctor_name);
        CircleImageView iv_doc_pic = (CircleImageView) findViewById(R.id.iv_doc_pic);
        tv_doctor_name.setText(realname);
        TextView tv_section = (TextView) findViewById(R.id.tv_section);
        tv_section.setText(descName);
        TextView tv_distance = (TextView) findViewById(R.id.tv_distance);
        tv_distance.setText(distance);
        TextView tv_work_year = (TextView) findViewById(R.id.tv_work_year);
        tv_work_year.setText(workYear);
        TextView tv_reply_number = (TextView) findViewById(R.id.tv_reply_number);
        tv_reply_number.setText(frequency);
        TextView tv_score = (TextView) findViewById(R.id.tv_score);
        TextView tv_sc = (TextView) findViewById(R.id.tv_sc);
        tv_sc.setText(begoodat);
        TextView tv_jy = (TextView) findViewById(R.id.tv_jy);
        tv_jy.setText(mDoctorDetailEntity.getIndividual_Resume());
        // A non-empty score must be numeric text. "4.5" shows "4.5  分" and 4.5 stars, while an
        // empty or null score shows "0分" and zero stars.
        if (!TextUtils.isEmpty(doctorscore)) {
            tv_score.setText(doctorscore + "  分");
            mRatingBar.setStar(Float.parseFloat(doctorscore));
        } else {
            tv_score.setText("0分");
            mRatingBar.setStar(Float.parseFloat("0"));
        }
        // Glide.with(this) ties the avatar load to this activity's lifecycle and places the image
        // in the circular view.
        Glide.with(this).load(userImgUrl).into(iv_doc_pic);
    }

    private void initState() {
        // Translucent status and navigation bars need API 19 (KITKAT); on older versions the
        // window keeps its default bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // SystemBarTintManager draws a tint behind the translucent bars. Only the status bar
            // gets the doctor_detail_bar colour here; navigation tint is enabled, but no colour is
            // set for it.
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setNavigationBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.doctor_detail_bar);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_binding:
                binding();
                break;
        }
    }

    /**
     * Sends the bind request. On success it shows a toast and finishes; if success is not "true",
     * it shows the server message and stays on this screen.
     */
    private void binding() {
        List<RequestParams> paramsList = new ArrayList<>();
        paramsList.add(new RequestParams("PatientUsername", username));
        paramsList.add(new RequestParams("DoctorUsername", mDoctorUsername));
        OkHttpUtil.post("http://203.0.113.10:8080/xjpp_war/androidPatientController/bindDoctor.do", paramsList, new ResultCallback(new ResponseListener() {
            @Override
            public void onSuccess(Object result) {
                Log.e("result", result + "");
                JSONObject jsonObject = JSON.parseObject(result.toString());
                String success = jsonObject.getString("success");
                if ("true".equals(success)) {
                    Toast.makeText(DoctorDetailActivity.this, "绑定请求已发送！", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(DoctorDetailActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Object error) {
                if (error != null) {
                    Toast.makeText(DoctorDetailActivity.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
                }
                // The generic failure toast follows the error text every time onFailure runs.
                ToastUtil.toast(DoctorDetailActivity.this, "失败！");
            }
        }));
    }
}
