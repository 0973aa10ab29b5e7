/*
 * Shows one user's watch report: it sends four POST requests, one for the latest real-time reading
 * and one each for blood-pressure, heart-rate and sleep history. Replies fill three text fields
 * and three chart views. The user id and range come from the starting intent's "id" and "time"
 * extras, which initView reads before any request is built. Each reply handler parses the body
 * with fastjson and acts only when the success field is the string "true". It then reads a nested
 * map object. The blood and heart charts are filled from the same shared list fields.
 */
package com.alnonix.zfyl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnonix.zfyl.R;
import com.alnonix.zfyl.base.BaseActivity;
import com.alnonix.zfyl.entity.ActualSeeEntitiy;
import com.alnonix.zfyl.entity.CllEntity;
import com.alnonix.zfyl.entity.HeartEntity;
import com.alnonix.zfyl.entity.SleepVoEntity;
import com.alnonix.zfyl.utils.OkHttpUtil;
import com.alnonix.zfyl.utils.RequestParams;
import com.alnonix.zfyl.utils.ResponseListener;
import com.alnonix.zfyl.utils.ResultCallback;
import com.alnonix.zfyl.utils.ToastUtil;
import com.alnonix.zfyl.view.ShowDataView;
import com.alnonix.zfyl.view.ShowDataViews;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class WatchReportActivity extends BaseActivity {

    /**
     * Series lists shared by the blood and heart charts. getBloodData, getHeartData and
     * getSleepData each clear them before sending. The blood and heart handlers clear and refill
     * them and then pass these same list objects to a chart view. dateList is only ever cleared
     * here, so every chart receives it empty.
     */
    ArrayList<Float> mileList = new ArrayList<>();
    ArrayList<Float> heartList = new ArrayList<>();
    ArrayList<Float> speedList = new ArrayList<>();
    ArrayList<String> timeList = new ArrayList<>();
    ArrayList<String> dateList = new ArrayList<>();

    /**
     * Sleep series written only by getSleepData's reply handler; nothing clears them, so each
     * reply appends to what an earlier reply left.
     */
    ArrayList<Float> mSleepList = new ArrayList<>();
    ArrayList<String> timeSleepList = new ArrayList<>();
    private ShowDataView sdv_heart;
    private ShowDataView sdv_sleep;
    private ShowDataViews sdv_blood;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.watch_report_activity);
        initView();
    }

    /**
     * mId is sent as userId with all four requests, and mTime is sent as the range with the three
     * history requests. Both must be read before those requests are built.
     */
    private String mId;
    private String mTime;
    private String stepTotal;
    private TextView tv_calorie;
    private TextView tv_step;
    private TextView tv_routing;


    /**
     * Views and extras are bound first because the requests started at the end read mId, mTime and
     * the text and chart fields.
     */
    private void initView() {
        sdv_blood = (ShowDataViews) findViewById(R.id.sdv_blood);
        sdv_heart = (ShowDataView) findViewById(R.id.sdv_heart);

        sdv_sleep = (ShowDataView) findViewById(R.id.sdv_sleep);
        mId = getIntent().getStringExtra("id");
        mTime = getIntent().getStringExtra("time");
        tv_calorie = (TextView) findViewById(R.id.tv_calorie);
        tv_step = (TextView) findViewById(R.id.tv_step);
        tv_routing = (TextView) findViewById(R.id.tv_routing);
        TextView textView = findViewById(R.id.title_text);
        textView.setText("手表报告");
        ImageView title_left = (ImageView) findViewById(R.id.title_left);
        title_left.setVisibility(View.VISIBLE);
        title_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });
        // Starts the real-time request, then the blood, heart and sleep requests. Each has its own
        // callback that updates only its own views.
        initData();
        getBloodData();
        getHeartData();
        getSleepData();

    }

    //血压：
    ///xjpp_war/androidPatientController/checkBloodpressureDetails  传user  {success:true  map:{heartrate}   string}
    private void getBloodData() {
        // Blood-pressure history: the reply's map.heartrate array is read as HeartEntity rows.
        // Each row adds its high pressure to mileList, its low pressure to heartList and its
        // blood-pressure date to timeList.
        mileList.clear();
        heartList.clear();
        timeList.clear();
        dateList.clear();
        List<RequestParams> paramsList = new ArrayList<>();
        paramsList.add(new RequestParams("userId", mId));
        paramsList.add(new RequestParams("days", mTime));
        // Sends userId and days as request parameters; the result arrives in onSuccess as an
        // object whose toString is parsed as JSON.
        OkHttpUtil.post("http://203.0.113.10:8080/xjpp_war/androidPatientController/checkBloodpressureDetails.do", paramsList, new ResultCallback(new ResponseListener() {
            @Override
            public void onSuccess(Object result) {
                Log.e("resultBloodDayFragment", result + "");
                JSONObject jsonObject = JSON.parseObject(result.toString());
                String success = jsonObject.getString("success");
                // A success value other than "true", or none at all, leaves the blood chart as it
                // is.
                if ("true".equals(success)) {
                    String map = jsonObject.getString("map");
                    String heartrate = JSON.parseObject(map).getString("heartrate");

                    List<HeartEntity> mHeartEntitylists = JSONArray.parseArray(heartrate, HeartEntity.class);
                    // Only two or more readings are charted; a null list, an empty one or a single
                    // reading hides the blood chart instead.
                    if (mHeartEntitylists != null && mHeartEntitylists.size() > 1) {
                        mileList.clear();
                        heartList.clear();
                        timeList.clear();
                        for (int i = 0; i < mHeartEntitylists.size(); i++) {
                            // A missing pressure makes Float.parseFloat throw
                            // NullPointerException, and a non-numeric one throws
                            // NumberFormatException. Either ends the handler before the chart is
                            // set.
                            mileList.add(Float.parseFloat(mHeartEntitylists.get(i).getHighpressure()));
                            heartList.add(Float.parseFloat(mHeartEntitylists.get(i).getLowpressure()));
                            String time = mHeartEntitylists.get(i).getBloodPressurecreateDate();
                            timeList.add(time);
                        }
                        // mileList (high pressure) is passed in the first, third and sixth
                        // positions and heartList (low pressure) in the second. timeList supplies
                        // the labels and dateList goes in empty.
                        sdv_blood.setDataLists(mileList, heartList, mileList, timeList, dateList, mileList);
                    } else {
                        sdv_blood.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onFailure(Object error) {
                // A non-null error is shown first, then a generic failure toast always follows, so
                // such a failure shows two toasts.
                if (error != null)
                    Toast.makeText(WatchReportActivity.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
                ToastUtil.toast(WatchReportActivity.this, "失败！");

            }
        }));
    }

    //心率：
    ///xjpp_war/androidPatientController/checkHeartRateDetails  传user  {success:true  map:{heartrate}   string}
    private void getHeartData() {
        // Same flow as getBloodData, but each HeartEntity row contributes its heart rate and
        // createDate.
        mileList.clear();
        heartList.clear();
        timeList.clear();
        dateList.clear();
        List<RequestParams> paramsList = new ArrayList<>();
        paramsList.add(new RequestParams("userId", mId));
        paramsList.add(new RequestParams("days", mTime));
        OkHttpUtil.post("http://203.0.113.10:8080/xjpp_war/androidPatientController/checkHeartRateDetails.do", paramsList, new ResultCallback(new ResponseListener() {
            @Override
            public void onSuccess(Object result) {
                Log.e("resultHeartDayFragment", result + "");
                JSONObject jsonObject = JSON.parseObject(result.toString());
                String success = jsonObject.getString("success");
                if ("true".equals(success)) {
                    String map = jsonObject.getString("map");
                    String heartrate = JSON.parseObject(map).getString("heartrate");

                    List<HeartEntity> mHeartEntitylists = JSONArray.parseArray(heartrate, HeartEntity.class);
                    // As with blood pressure, fewer than two readings, or a null list, hide the
                    // heart chart.
                    if (mHeartEntitylists != null && mHeartEntitylists.size() > 1) {
                        mileList.clear();
                        heartList.clear();
                        timeList.clear();
                        for (int i = 0; i < mHeartEntitylists.size(); i++) {
                            mileList.add(Float.parseFloat(mHeartEntitylists.get(i).getHeartrate()));
                            String time = mHeartEntitylists.get(i).getCreateDate();
                            timeList.add(time);
                        }
                        // The heart-rate series fills the first three positions. heartList was
                        // cleared above and gets nothing in this handler, so it goes in as the
                        // last argument without data from this reply.
                        sdv_heart.setDataLists(mileList, mileList, mileList, timeList, dateList, heartList);
                    } else {
                        sdv_heart.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onFailure(Object error) {
                if (error != null)
                    Toast.makeText(WatchReportActivity.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
                ToastUtil.toast(WatchReportActivity.this, "失败！");

            }
        }));
    }

    //睡眠：
    ///xjpp_war/androidPatientController/checkSleepDetails  传user  {success:true  map:{heartrate}   string}
    private void getSleepData() {
        // Sends endDate instead of days. Here map.heartrate is a JSON object, not an array, whose
        // sleepVo field holds the sleep rows. The shared lists cleared just below are not used by
        // this handler.
        mileList.clear();
        heartList.clear();
        timeList.clear();
        dateList.clear();
        List<RequestParams> paramsList = new ArrayList<>();
        paramsList.add(new RequestParams("userId", mId));
        paramsList.add(new RequestParams("endDate", mTime));
        OkHttpUtil.post("http://203.0.113.10:8080/xjpp_war/androidPatientController/checkSleepDetails.do", paramsList, new ResultCallback(new ResponseListener() {
            @Override
            public void onSuccess(Object result) {
                Log.e("resultSleepDayFragment", result + "");
                JSONObject jsonObject = JSON.parseObject(result.toString());
                String success = jsonObject.getString("success");
                if ("true".equals(success)) {
                    String map = jsonObject.getString("map");
                    final String heartrate = JSON.parseObject(map).getString("heartrate");
                    // A missing or empty object leaves the sleep chart without data and without a
                    // click action.
                    if (!TextUtils.isEmpty(heartrate)) {
                        // Tapping the sleep chart opens SleepDataActivity with the raw object
                        // string in the "json" extra. heartrate is final so the listener can
                        // capture it.
                        sdv_sleep.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(WatchReportActivity.this, SleepDataActivity.class).putExtra("json", heartrate));
                            }
                        });
                        JSONObject jsonObjectHeartrate = JSON.parseObject(heartrate);
                        jsonObjectHeartrate.getString("heartrate");

                        String sleepVo = jsonObjectHeartrate.getString("sleepVo");
                        jsonObjectHeartrate.getString("bloodPressurecreate");
                        // Each SleepVoEntity adds its writhe value and start date. A non-numeric
                        // writhe makes parseFloat throw and stops the loop.
                        if (!TextUtils.isEmpty(sleepVo)) {
                            List<SleepVoEntity> sleepVoList = JSONArray.parseArray(sleepVo, SleepVoEntity.class);
                            for (int i = 0; i < sleepVoList.size(); i++) {
                                mSleepList.add(Float.parseFloat(sleepVoList.get(i).getWrithe()));
                                String time = sleepVoList.get(i).getStartDate();
                                timeSleepList.add(time);
                            }
                            // The single sleep series is passed in the first, second, third and
                            // sixth positions, with start dates as labels.
                            sdv_sleep.setDataLists(mSleepList, mSleepList, mSleepList, timeSleepList, dateList, mSleepList);
                        }

                    }
                }

            }

            @Override
            public void onFailure(Object error) {
                if (error != null)
                    Toast.makeText(WatchReportActivity.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
                ToastUtil.toast(WatchReportActivity.this, "失败！");

            }
        }));
    }

    /**
     * Fetches the user's real-time record, sending only userId, and fills the mileage, calorie and
     * step text fields; no chart is touched.
     */
    private void initData() {
        List<RequestParams> paramsList = new ArrayList<>();
        paramsList.add(new RequestParams("userId", mId));
        OkHttpUtil.post("http://203.0.113.10:8080/xjpp_war/androidPatientController/realtimeview.do", paramsList, new ResultCallback(new ResponseListener() {
            @Override
            public void onSuccess(Object result) {
                Log.e("resultActualSeeFragment", result + "");
                JSONObject jsonObject = JSON.parseObject(result.toString());
                String success = jsonObject.getString("success");
                if ("true".equals(success)) {
                    String map = jsonObject.getString("map");
                    JSONObject jsonObjectMap = JSON.parseObject(map);
                    String Realtimeview = jsonObjectMap.getString("Realtimeview");
                    // An absent, empty or literal "[]" value is skipped, so get(0) below runs only
                    // when the text holds a list.
                    if (!TextUtils.isEmpty(Realtimeview) && !"[]".equals(Realtimeview)) {
                        List<ActualSeeEntitiy> mActualSeeEntitiylists = JSONArray.parseArray(Realtimeview, ActualSeeEntitiy.class);
                        ActualSeeEntitiy mActualSeeEntitiy = mActualSeeEntitiylists.get(0);
                        mActualSeeEntitiy.getCreateDate();
                        mActualSeeEntitiy.getHeartrate();
                        mActualSeeEntitiy.getBloodPressurecreateDate();
                        mActualSeeEntitiy.getHighpressure();
                        mActualSeeEntitiy.getLowpressure();
                        mActualSeeEntitiy.getWrithe();
                        mActualSeeEntitiy.getSleepQuality();
                        // Only the first record is used; its braceletLocations field is itself a
                        // JSON array of CllEntity entries.
                        String braceletLocations = mActualSeeEntitiy.getBraceletLocations();
                        if (!TextUtils.isEmpty(braceletLocations)) {
                            List<CllEntity> mCllEntitylists = JSONArray.parseArray(braceletLocations, CllEntity.class);
                            if (mCllEntitylists.size() > 0) {
                                // Mileage and calorie come from the first entry alone, while steps
                                // are summed over every entry.
                                CllEntity mCllEntity = mCllEntitylists.get(0);
                                String mileage = mCllEntity.getMileage();
                                String calorie = mCllEntity.getCalorie();
                                tv_routing.setText(mileage + "km");
                                tv_calorie.setText(calorie + "cll");
                                int stepSum = 0;
                                for (int i = 0; i < mCllEntitylists.size(); i++) {
                                    String step = mCllEntitylists.get(i).getThenumberofSteps();
                                    // An empty step count counts as 0. For example, entries with
                                    // "1200", "" and "300" give 1500. A non-numeric value makes
                                    // Integer.parseInt throw.
                                    int stepInt = TextUtils.isEmpty(step) ? 0 : Integer.parseInt(step);
                                    stepSum += stepInt;

                                }
                                stepTotal = String.valueOf(stepSum);
                                tv_step.setText(String.format(stepTotal + "步"));
                            }

                        }
                    }
                }

            }

            @Override
            public void onFailure(Object error) {
                if (error != null)
                    Toast.makeText(WatchReportActivity.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
                ToastUtil.toast(WatchReportActivity.this, "失败！");

            }
        }));
    }


    /**
     * Formats epoch milliseconds as year-month-day in the device's default time zone. For example,
     * 0 gives 1970-01-01 when that zone is UTC.
     */
    public static String timeToString_YMD(long time) {
        return timeToString(time, "yyyy-MM-dd");
    }

    public static String timeToString(long t, String format) {
        // A new SimpleDateFormat is built on each call, so no formatter is shared between calls.
        // The long is boxed and accepted by format as a Number of milliseconds.
        return new SimpleDateFormat(format).format(t);
    }
}
