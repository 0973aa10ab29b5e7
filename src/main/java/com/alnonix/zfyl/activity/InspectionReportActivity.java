/*
 * Shows one health-check report for the logged-in patient. It formats the report time from the
 * launch intent, fetches the report details from the server, and lets the user open each
 * sub-report or the watch data. initView binds the views and listeners and then calls initData.
 * The network callback in initData fills the three record lists, their first-item ids and the
 * doctor review panel. onClick opens the case, routine or instrument sheet only after the response
 * has set the matching id; taps made before then, or for a sheet the server returned empty, show a
 * toast instead.
 */
package com.alnonix.zfyl.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnonix.zfyl.R;
import com.alnonix.zfyl.base.BaseActivity;
import com.alnonix.zfyl.entity.PatientNstrumentBLEntity;
import com.alnonix.zfyl.entity.PatientNstrumentCGEntity;
import com.alnonix.zfyl.entity.PatientNstrumentYQEntity;
import com.alnonix.zfyl.entity.ReportReviewEntitiy;
import com.alnonix.zfyl.utils.OkHttpUtil;
import com.alnonix.zfyl.utils.RequestParams;
import com.alnonix.zfyl.utils.ResponseListener;
import com.alnonix.zfyl.utils.ResultCallback;
import com.alnonix.zfyl.utils.ToastUtil;
import com.alnonix.zfyl.view.CircleImageView;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 检查报告
 */
public class InspectionReportActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_name;
    private TextView tv_content;
    private TextView tv_ks;
    private TextView tv_cynx;
    /**
     * Patient id read from the USERINFO preferences in initData, or an empty string when none is
     * stored; it is sent to the server and forwarded to WatchReportActivity.
     */
    private String mId;
    /**
     * Ids of the first case-record, routine-test and instrument-test entries. They stay null until
     * the response holds a non-empty array for that sheet, and onClick uses that as its
     * availability check.
     */
    private String blId;
    private String cgId;
    private String yqId;
    private CircleImageView mCircleImageView;

    /**
     * Replaced wholesale by the parsed response. Whenever the matching id is set, the list has at
     * least one element, which is what lets get(0) in onClick succeed.
     */
    private List<PatientNstrumentBLEntity> mPatientNstrumentBLEntityList = new ArrayList<>();
    private List<PatientNstrumentCGEntity> mPatientNstrumentCGEntityList = new ArrayList<>();
    private List<PatientNstrumentYQEntity> mPatientNstrumentYQEntityList = new ArrayList<>();
    private List<ReportReviewEntitiy> mReportReviewEntitiyList = new ArrayList<>();
    private TextView time1;
    private TextView time2;
    private TextView time3;
    private TextView time4;
    /**
     * Report date as yyyy-MM-dd, shown in all four time views and passed to WatchReportActivity.
     */
    private String timeStrs;
    private final long oneDay = 24 * 60 * 60 * 1000;
    private long currentTime;
    /**
     * Raw "time" extra in seconds, sent unchanged as the createTime parameter.
     */
    private String timeStrss;
    /**
     * Doctor review panel, shown only when the response carries a non-empty reportReview.
     */
    private LinearLayout lin_pl;
    /**
     * Launch-intent extra passed through to the server as the whether parameter; it is not read
     * anywhere else.
     */
    private String whether;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        // The layout must be set before initView, because every findViewById there depends on it.
        setContentView(R.layout.inspection_report_activity);
        initView();
    }

    private void initView() {
        mCircleImageView = findViewById(R.id.cir_person);
        tv_name = findViewById(R.id.tv_name);
        tv_content = findViewById(R.id.tv_content);
        tv_ks = findViewById(R.id.tv_ks);
        tv_cynx = findViewById(R.id.tv_cynx);

        lin_pl = findViewById(R.id.lin_pl);

        whether = getIntent().getStringExtra("whether");
        timeStrss = getIntent().getStringExtra("time");

        time1 = findViewById(R.id.time1);
        time2 = findViewById(R.id.time2);
        time3 = findViewById(R.id.time3);
        time4 = findViewById(R.id.time4);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // The extra holds epoch seconds, so it is multiplied by 1000 to get milliseconds. For
        // example, "86400" gives 86,400,000 ms, one day after the epoch, formatted in the device
        // time zone. A null or non-numeric extra makes parseLong throw.
        timeStrs = sdf.format(new Date((Long.parseLong(timeStrss))*1000L ));
        time1.setText(timeStrs);
        time2.setText(timeStrs);
        time3.setText(timeStrs);
        time4.setText(timeStrs);

        //初始化标题
        TextView title_text = findViewById(R.id.title_text);
        title_text.setText("检查报告");
        ImageView title_left = findViewById(R.id.title_left);
        title_left.setVisibility(View.VISIBLE);
        title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.lin_bld).setOnClickListener(this);
        findViewById(R.id.lin_cgjjd).setOnClickListener(this);
        findViewById(R.id.lin_yqjcd).setOnClickListener(this);
        findViewById(R.id.lin_watch_report).setOnClickListener(this);
        findViewById(R.id.lin_watch).setOnClickListener(this);

        // Runs last so the request starts only after the intent extras are read and the views its
        // callback writes to are bound.
        initData();
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_bld:

                // blId stays empty until initData's response supplies at least one case record.
                if (TextUtils.isEmpty(blId)){
                    Toast.makeText(this, "暂时没有病历单", Toast.LENGTH_SHORT).show();
                }else{
                    Intent intent = new Intent(this, HealthReportBLActivity.class);
                    intent.putExtra("type","2");
                    intent.putExtra("id",blId);
                    // Only the first parsed entry is serialized and sent, together with its id, a
                    // type of "2" and a title, as extras.
                    intent.putExtra("json", JSON.toJSONString(mPatientNstrumentBLEntityList.get(0)));
                    intent.putExtra("title","病历单");
                    startActivity(intent);
                }
                break;
            case R.id.lin_cgjjd:

                if (TextUtils.isEmpty(cgId)){
                    Toast.makeText(this, "暂时没有常规检查单", Toast.LENGTH_SHORT).show();
                }else{
                    Intent intent = new Intent(this, HealthReportCGActivity.class);
                    intent.putExtra("type","2");
                    intent.putExtra("id",cgId);
                    intent.putExtra("json", JSON.toJSONString(mPatientNstrumentCGEntityList.get(0)));
                    intent.putExtra("title","常规检查单");
                    startActivity(intent);
                }


                break;
            case R.id.lin_yqjcd:

                if (TextUtils.isEmpty(yqId)){
                    Toast.makeText(this, "暂时没有仪器检查单", Toast.LENGTH_SHORT).show();
                }else{
                    Intent intent = new Intent(this, HealthReportYQActivity.class);
                    intent.putExtra("type","2");
                    intent.putExtra("id",yqId);
                    intent.putExtra("json", JSON.toJSONString(mPatientNstrumentYQEntityList.get(0)));
                    intent.putExtra("title","仪器检查单");
                    startActivity(intent);
                }
                break;
            case R.id.lin_watch_report:
                //查看检测报告，类型为 0
                Intent intent = new Intent(this, ExampleActivity.class);
                // Passed as an int here, unlike the string "2" the three sheet screens receive.
                intent.putExtra("type",0);
                startActivity(intent);
                break;
            case R.id.lin_watch:
                // Opens the watch report with the patient id and the formatted date rather than
                // the raw seconds.
                startActivity(new Intent(this, WatchReportActivity.class).putExtra("id", mId).putExtra("time", timeStrs));
                break;

        }
    }

    private void initData() {
        // Shared with LoginActivity, which stores the patient id under "id" after a successful
        // patient login.
        SharedPreferences userinfo = getSharedPreferences("USERINFO", Context.MODE_PRIVATE);
        mId = userinfo.getString("id", "");

        List<RequestParams> mData = new ArrayList<>();
        mData.add(new RequestParams("id", mId));
        mData.add(new RequestParams("whether", whether));
        mData.add(new RequestParams("createTime", timeStrss));
        OkHttpUtil.post("http://203.0.113.10:8080/xjpp_war/androidHealthReportController/selectHealthReportDetails.do", mData, new ResultCallback(new ResponseListener() {
            @Override
            public void onSuccess(Object result) {
                JSONObject jsonObject = JSON.parseObject(result.toString());
                String success = jsonObject.getString("success");
                // Any other success value leaves the screen with its placeholders and shows no
                // toast.
                if ("true".equals(success)) {
                    String map = jsonObject.getString("map");
                    // Expected shape: map.healthReportList is an object holding four JSON-array
                    // strings. An empty healthReportList skips every update.
                    String healthReportList = JSON.parseObject(map).getString("healthReportList");
                    if (!TextUtils.isEmpty(healthReportList)) {
                        JSONObject jsonObjectMapList = JSON.parseObject(healthReportList);
                        String patientCase = jsonObjectMapList.getString("patientCase");
                        String patientNstrument = jsonObjectMapList.getString("patientNstrument");
                        String patientTestTable = jsonObjectMapList.getString("patientTestTable");
                        String reportReview = jsonObjectMapList.getString("reportReview");

                        // Each array is skipped when it is missing, empty or the literal "[]", so
                        // its id stays null. Key mapping: patientCase feeds the case-record list,
                        // patientTestTable the routine list and patientNstrument the instrument
                        // list.
                        if (!TextUtils.isEmpty(patientCase) && !"[]".equals(patientCase)) {
                            mPatientNstrumentBLEntityList = JSONArray.parseArray(patientCase, PatientNstrumentBLEntity.class);
                            blId = mPatientNstrumentBLEntityList.get(0).getId();
                        }
                        if (!TextUtils.isEmpty(patientTestTable) && !"[]".equals(patientTestTable)) {
                        mPatientNstrumentCGEntityList = JSONArray.parseArray(patientTestTable, PatientNstrumentCGEntity.class);
                        cgId = mPatientNstrumentCGEntityList.get(0).getId();
                    }
                        if (!TextUtils.isEmpty(patientNstrument) && !"[]".equals(patientNstrument)) {
                        mPatientNstrumentYQEntityList = JSONArray.parseArray(patientNstrument, PatientNstrumentYQEntity.class);
                        yqId = mPatientNstrumentYQEntityList.get(0).getId();
                    }
                        if (!TextUtils.isEmpty(reportReview) && !"[]".equals(reportReview)) {
                            lin_pl.setVisibility(View.VISIBLE);
                            mReportReviewEntitiyList = JSONArray.parseArray(reportReview, ReportReviewEntitiy.class);
                            // Only the first review is displayed, and Glide loads its avatar URL
                            // into the circular image.
                            ReportReviewEntitiy mReportReviewEntitiy = mReportReviewEntitiyList.get(0);
                            tv_name.setText(mReportReviewEntitiy.getDoctorName());
                            tv_content.setText(mReportReviewEntitiy.getComment());
                            tv_ks.setText(mReportReviewEntitiy.getDesc());
                            tv_cynx.setText("擅长：" + mReportReviewEntitiy.getBegoodat());
                            Glide.with(InspectionReportActivity.this).load(mReportReviewEntitiy.getUserImgUrl()).into(mCircleImageView);
                        }else{
                            lin_pl.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Object error) {
                // A non-null error is shown first, and the generic failure toast always follows.
                if (error != null) {
                    Toast.makeText(InspectionReportActivity.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
                }
                ToastUtil.toast(InspectionReportActivity.this, "失败！");
            }
        }));
    }

}
