/*
 * Shows today's real-time readings for the logged-in user. On creation it binds the views, sets up
 * the title bar, starts a repeating handler task and sends one request with the stored user id and
 * today's date. A successful response is parsed with Gson. Its heart-rate list becomes
 * Bloodpressure points for a minute chart that spans local midnight to the next midnight. Its
 * summary values fill the step, calorie, heart-rate and pressure labels, and onDestroy clears the
 * handler queue.
 */
package com.alnonix.zfyl.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnonix.zfyl.R;
import com.alnonix.zfyl.base.BaseActivity;
import com.alnonix.zfyl.entity.Bloodpressure;
import com.alnonix.zfyl.entity.FenShi;
import com.alnonix.zfyl.nohttp.CallServer;
import com.alnonix.zfyl.nohttp.HttpListener;
import com.github.tifezh.kchartlib.chart.MinuteChartView;
import com.google.gson.Gson;
import com.yolanda.nohttp.Logger;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 分时图Activity
 */

public class MinuteChartActivity extends BaseActivity {


    @BindView(R.id.minuteChartView)
    MinuteChartView mMinuteChartView;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_percent)
    TextView tv_percent;
    @BindView(R.id.heart_rate_max)
    TextView heart_rate_max;
    @BindView(R.id.heart_rate_low)
    TextView heart_rate_low;
    @BindView(R.id.blood_max)
    TextView blood_max;
    @BindView(R.id.blood_low)
    TextView blood_low;

    /**
     * Created with the no-argument constructor on the thread that builds the activity, so posted
     * runnables run on that thread's looper.
     */
    private Handler mHandler = new Handler();
    /**
     * 1000 * 60 * 13 = 780,000 ms, the delay between runs of the repeating task.
     */
    private long taskTime = 1000 * 60 * 13; // 间隔时间

    /**
     * Relative endpoint path, appended to the server base URL in callHttps.
     */
    String shuimian = "androidPatientController/selectRealTime.do";
    /**
     * Chart points built from the response; initDantianData appends to this list and hands it to
     * the chart.
     */
    List<Bloodpressure> bloodperssure = new ArrayList<>();

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_minute_chart);
        // Binding comes before initView because the request started there ends in callbacks that
        // write to the bound views.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.title_text)).setText("实时数据");
        ImageView titleLeft = findViewById(R.id.title_left);
        titleLeft.setVisibility(View.VISIBLE);
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The runnable only re-posts itself every taskTime milliseconds, and keeps doing so until
        // onDestroy removes all callbacks.
        Runnable r = new Runnable() {
            @Override
            public void run() {
                mHandler.postDelayed(this, taskTime);
            }

        };

        // A delay of 0 queues the first run for a later turn of the looper, after initView
        // returns.
        mHandler.postDelayed(r, 0);
        initData();
    }

    private void initData() {
        callHttps();
    }

    private void callHttps() {
        Request<JSONObject> request;
        // POST that expects a JSON-object response; the user id comes from USERINFO preferences,
        // or "" when none is stored.
        request = NoHttp.createJsonObjectRequest("http://203.0.113.10:8080/xjpp_war/" + shuimian, RequestMethod.POST);
        request.add("userId", getSharedPreferences("USERINFO", MODE_PRIVATE).getString("id", ""));
        // endDate is today's date in the default time zone, in year-month-day form with
        // zero-padded fields.
        request.add("endDate", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new Date()));

        // The request is queued with what = 0 through the shared CallServer instance; the two
        // trailing flags are passed on to it as given.
        CallServer.getRequestInstance().add(this, 0, request, new HttpListener<JSONObject>() {

            @Override
            public void onStart(int what) {
                Logger.e("开始");
            }


            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                Logger.e("成功");
                Logger.e(response.get().toString());
                // The JSON text is parsed again into FenShi by Gson. A false success flag shows
                // the server message as a toast, which reads "null" when the message is null, and
                // leaves the views unchanged.
                FenShi danTian = new Gson().fromJson(response.get().toString(), FenShi.class);
                if (!danTian.isSuccess()) {
                    Toast.makeText(MinuteChartActivity.this, "" + danTian.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    // The chart data is built before the top labels are filled; both read
                    // danTian.getMap().getHeartrate().
                    initDantianData(danTian);
                    initTop(danTian);
                }

            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                Logger.e("失败");
            }


        }, true, true);
    }


    /**
     * 日报顶部部分
     */
    private void initTop(FenShi danTian) {
        // Holds the heart-rate summary bean; each label gets its value converted to text by string
        // concatenation.
        FenShi.MapBean.HeartrateBean bloodpressure = danTian.getMap().getHeartrate();
        tv_price.setText(bloodpressure.getThenumberofSteps()+"");
        tv_percent.setText("卡路里:" + bloodpressure.getCalorie() + " 约" + bloodpressure.getMileage() + "里程");
        heart_rate_max.setText(bloodpressure.getHeartrate()+"");
        heart_rate_low.setText(bloodpressure.getHeartrateMIN()+"");
        blood_max.setText(bloodpressure.getHighpressure()+"");
        blood_low.setText(bloodpressure.getLowpressure()+"");
    }

    //心率时间
    private void initDantianData(FenShi danTian) {

        // Each list entry becomes one Bloodpressure point with remapped fields: writhe goes to
        // highpressure, heartrate stays heartrate, highpressure goes to heartrateMAX, and
        // blooCreateDate is read as epoch milliseconds.
        List<FenShi.MapBean.HeartrateBean.HeartrateListBean> bloodpressure = danTian.getMap().getHeartrate().getHeartrateList();
        for (int i = 0; i < bloodpressure.size(); i++) {
            Bloodpressure dayilyData = new Bloodpressure();
            // A writhe of 0 is stored as 1, so readings 0 and 5 give highpressure values 1 and 5.
            if (bloodpressure.get(i).getWrithe() != 0) {

                dayilyData.setHighpressure(bloodpressure.get(i).getWrithe());
            } else {
                dayilyData.setHighpressure(1);
            }

            dayilyData.setHeartrate(bloodpressure.get(i).getHeartrate());
            dayilyData.setHeartrateMAX(bloodpressure.get(i).getHighpressure());
            dayilyData.setCreatedate(new Date(bloodpressure.get(i).getBlooCreateDate()));
            bloodperssure.add(dayilyData);
        }


        // The chart's time axis runs from today's 00:00 to the next 00:00. The last argument is
        // the first point's heart rate, or 0 when the list is empty.
        mMinuteChartView.initData(bloodperssure,new Date(getTimesmorning()),new Date(getTimesnight()),bloodperssure.isEmpty() ? 0 : bloodperssure.get(0).getHeartrate());
    }

    /**
     * Returns today's local midnight in epoch milliseconds by zeroing the time fields of the
     * current Calendar.
     */
    public long getTimesmorning() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    public long getTimesnight() {
        Calendar cal = Calendar.getInstance();
        // The default Calendar is lenient, so hour 24 rolls over to 00:00 of the next day, which
        // places the result one calendar day after getTimesmorning.
        cal.set(Calendar.HOUR_OF_DAY, 24);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message, which stops the self-reposting
        // runnable once the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }
}
