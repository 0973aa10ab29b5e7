/*
 * Shows one health report for a user and lets a doctor post a comment on it. The launching intent
 * supplies the user id, a "whether" flag, a seconds timestamp and the report id. The timestamp is
 * shown as yyyy-MM-dd in four date views. initData posts these values to the report-details
 * endpoint. It parses the response into three lists (case sheet, routine check sheet and
 * instrument check sheet) and records each list's first id. onClick relies on those ids: a sheet
 * row opens its detail screen only once its id has been set, and otherwise shows a toast. postPl
 * sends the typed comment together with the doctor id from shared preferences.
 */
package com.alnonix.zfyl.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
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
import com.alnonix.zfyl.utils.OkHttpUtil;
import com.alnonix.zfyl.utils.RequestParams;
import com.alnonix.zfyl.utils.ResponseListener;
import com.alnonix.zfyl.utils.ResultCallback;
import com.alnonix.zfyl.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UserInspectionReportActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * User id from the "id" extra. It is sent in the details query, the comment request and both
     * watch-report screens.
     */
    private String mId;
    private TextView time1;
    private TextView time2;
    private TextView time3;
    private TextView time4;
    /**
     * Replaced by the parsed lists in initData. Each detail click serializes only the first
     * element.
     */
    private List<PatientNstrumentBLEntity> mPatientNstrumentBLEntityList = new ArrayList<>();
    private List<PatientNstrumentCGEntity> mPatientNstrumentCGEntityList = new ArrayList<>();//常规检查单
    private List<PatientNstrumentYQEntity> mPatientNstrumentYQEntityList = new ArrayList<>();
    /**
     * Passed from the "whether" extra straight into the details query.
     */
    private String whether;
    /**
     * Raw "time" extra, a seconds timestamp sent as createTime. timeStrs is its yyyy-MM-dd form,
     * shown in the date views and passed to WatchReportActivity.
     */
    private String timeStrss;
    private String timeStrs;
    /**
     * Ids of the first case, routine and instrument sheet. They stay null until the details
     * response holds a non-empty array for that sheet, and onClick tests exactly this.
     */
    private String blId;
    private String cgId;
    private String yqId;
    private EditText et_my_reply;
    /**
     * Taken from the intent. It identifies the report that a comment from postPl is attached to.
     */
    private String healtReportId;
    private TextView tv_sure;
    private LinearLayout lin_pl;
    private long currentTime;
    /**
     * Milliseconds in one day: 1000 × 60 × 60 × 24 = 86,400,000.
     */
    private final long oneDay = 1000 * 60 * 60 * 24;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.user_inspection_report_activity);
        initView();
    }

    private void initView() {
        time1 = (TextView) findViewById(R.id.time1);
        time2 = (TextView) findViewById(R.id.time2);
        time3 = (TextView) findViewById(R.id.time3);
        time4 = (TextView) findViewById(R.id.time4);
        et_my_reply = (EditText) findViewById(R.id.et_my_reply);
        lin_pl = (LinearLayout) findViewById(R.id.lin_pl);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        whether = getIntent().getStringExtra("whether");
        timeStrss = getIntent().getStringExtra("time");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // The "time" extra must be a decimal count of seconds. It is multiplied by 1000 to get
        // milliseconds for Date, and a missing or non-numeric value makes Long.parseLong throw.
        timeStrs = sdf.format(new Date(Long.parseLong(timeStrss) * 1000));
        healtReportId = getIntent().getStringExtra("healtReportId");
        time1.setText(timeStrs);
        time2.setText(timeStrs);
        time3.setText(timeStrs);
        time4.setText(timeStrs);

        mId = getIntent().getStringExtra("id");
        TextView title = (TextView) findViewById(R.id.title_text);
        title.setText("检查报告");
        ImageView title_left = (ImageView) findViewById(R.id.title_left);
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
        findViewById(R.id.tv_sure).setOnClickListener(this);
        findViewById(R.id.lin_watch_report).setOnClickListener(this);
        findViewById(R.id.lin_watch).setOnClickListener(this);
        // The details request is asynchronous. Taps on a sheet row before the response arrives
        // find an empty id and show a toast.
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure:
                postPl();
                break;
            case R.id.lin_bld:
                if (TextUtils.isEmpty(blId)) {
                    Toast.makeText(this, "暂时没有病历单", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(this, HealthReportBLActivity.class);
                    intent.putExtra("type", "2");
                    intent.putExtra("id", blId);
                    // get(0) is reached only when blId is set, and initData sets it only after
                    // parsing a non-empty array, so the list then has at least one element.
                    intent.putExtra("json", JSON.toJSONString(mPatientNstrumentBLEntityList.get(0)));
                    intent.putExtra("title", "病历单");
                    startActivity(intent);
                }
                break;
            case R.id.lin_cgjjd:
                if (TextUtils.isEmpty(cgId)) {
                    Toast.makeText(this, "暂时没有常规检查单", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(this, HealthReportCGActivity.class);
                    intent.putExtra("type", "2");
                    intent.putExtra("id", cgId);
                    // Same pattern as the case sheet: type "2", the first routine sheet's id and
                    // that entity serialized as JSON.
                    intent.putExtra("json", JSON.toJSONString(mPatientNstrumentCGEntityList.get(0)));
                    intent.putExtra("title", "常规检查单");
                    startActivity(intent);
                }
                break;
            case R.id.lin_yqjcd:
                if (TextUtils.isEmpty(yqId)) {
                    Toast.makeText(this, "暂时没有仪器检查单", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(this, HealthReportYQActivity.class);
                    intent.putExtra("type", "2");
                    intent.putExtra("id", yqId);
                    // Same pattern again, for the first instrument check sheet.
                    intent.putExtra("json", JSON.toJSONString(mPatientNstrumentYQEntityList.get(0)));
                    intent.putExtra("title", "仪器检查单");
                    startActivity(intent);
                }
                break;
            case R.id.lin_watch_report:
                Intent intent = new Intent(this, ExampleActivity.class);
                // Here "type" is an int extra, while the sheet screens receive the string "2".
                intent.putExtra("type", 0);
                intent.putExtra("id", mId);
                startActivity(intent);
                break;
            case R.id.lin_watch:
                // Sends the formatted date, not the raw seconds value.
                startActivity(new Intent(this, WatchReportActivity.class).putExtra("id", mId).putExtra("time", timeStrs));
                break;
        }
    }

    private void postPl() {
        // The doctor id comes from the DOCTORINFO preferences. If it was never stored, an empty
        // string is sent.
        SharedPreferences sp = getSharedPreferences("DOCTORINFO", MODE_PRIVATE);
        String id = sp.getString("id", "");
        // Empty input stops the request. Text made only of spaces is not empty, so it is sent.
        if (TextUtils.isEmpty(et_my_reply.getText().toString())) {
            Toast.makeText(this, "请输入评论内容", Toast.LENGTH_SHORT).show();
        } else {
            List<RequestParams> paramsList = new ArrayList<>();
            paramsList.add(new RequestParams("doctorId", id));
            paramsList.add(new RequestParams("comment", et_my_reply.getText().toString()));
            paramsList.add(new RequestParams("userId", mId));
            paramsList.add(new RequestParams("healtReportId", healtReportId));
            OkHttpUtil.post("http://203.0.113.10:8080/xjpp_war/androidHealthReportController/addHealthReport.do",
                    paramsList, new ResultCallback(new ResponseListener() {
                @Override
                public void onSuccess(Object result) {
                    Log.e("InspectionReportActivi", "" + result);
                    String success = JSON.parseObject(result.toString()).getString("success");
                    // Only a success field equal to "true" clears the input. Any other response
                    // leaves the text in place and shows nothing.
                    if ("true".equals(success)) {
                        Toast.makeText(UserInspectionReportActivity.this, "已添加评论，请等待审核！", Toast.LENGTH_SHORT).show();
                        et_my_reply.setText(null);
                    }

                }

                @Override
                public void onFailure(Object error) {
                    if (error != null) {
                        Toast.makeText(UserInspectionReportActivity.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
                    }
                    // The generic failure toast always shows, following the error text when there
                    // is one.
                    ToastUtil.toast(UserInspectionReportActivity.this, "失败！");
                }
            }));
        }
    }

    private void initData() {
        List<RequestParams> paramsList = new ArrayList<>();
        paramsList.add(new RequestParams("id", mId));
        paramsList.add(new RequestParams("whether", whether));
        // createTime carries the raw seconds string, not the formatted date.
        paramsList.add(new RequestParams("createTime", timeStrss));

        OkHttpUtil.post("http://203.0.113.10:8080/xjpp_war/androidHealthReportController/selectHealthReportDetails.do",
                paramsList, new ResultCallback(new ResponseListener() {
            @Override
            public void onSuccess(Object result) {
                JSONObject jsonObject = JSON.parseObject(result.toString());
                String success = jsonObject.getString("success");
                if ("true".equals(success)) {
                    String map = jsonObject.getString("map");
                    // healthReportList is nested inside map as a JSON object that holds the three
                    // array fields read below.
                    String healthReportList = JSON.parseObject(map).getString("healthReportList");
                    if (!TextUtils.isEmpty(healthReportList)) {
                        JSONObject jsonObjectMapList = JSON.parseObject(healthReportList);
                        String patientCase = jsonObjectMapList.getString("patientCase");//病例单
                        String patientNstrument = jsonObjectMapList.getString("patientNstrument");//仪器检查单
                        String patientTestTable = jsonObjectMapList.getString("patientTestTable");//常规检查单
                        // An absent field and an empty array "[]" are both skipped, which leaves
                        // that list empty and its id null.
                        if (!TextUtils.isEmpty(patientCase) && !"[]".equals(patientCase)) {
                            mPatientNstrumentBLEntityList = JSONArray.parseArray(patientCase, PatientNstrumentBLEntity.class);
                            blId = mPatientNstrumentBLEntityList.get(0).getId();
                        }
                        if (!TextUtils.isEmpty(patientTestTable) && !"[]".equals(patientTestTable)) {
                            mPatientNstrumentCGEntityList = JSONArray.parseArray(patientTestTable, PatientNstrumentCGEntity.class);
                            // Only the first routine sheet's id is kept.
                            cgId = mPatientNstrumentCGEntityList.get(0).getId();
                        }
                        if (!TextUtils.isEmpty(patientNstrument) && !"[]".equals(patientNstrument)) {
                            mPatientNstrumentYQEntityList = JSONArray.parseArray(patientNstrument, PatientNstrumentYQEntity.class);
                            // Only the first instrument sheet's id is kept.
                            yqId = mPatientNstrumentYQEntityList.get(0).getId();
                        }
                    }
                }

            }

            @Override
            public void onFailure(Object error) {
                if (error != null) {
                    Toast.makeText(UserInspectionReportActivity.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
                }
                ToastUtil.toast(UserInspectionReportActivity.this, "失败！");
            }
        }));
    }
}
