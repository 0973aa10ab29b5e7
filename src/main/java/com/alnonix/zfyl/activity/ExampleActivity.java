/*
 * Shows a user's health readings on a chart view and fills a panel of text views, in one of two
 * modes chosen by the intent's "type" extra. With type 0 it fetches one day's readings, and the
 * title's left and right arrows move the requested date back or forward (not past today) and then
 * fetch again; any other type fetches a series of daily summaries. initContentView binds the
 * views, sets up the chart through initViewDay or initViewMoreDay, and calls callHttps. The
 * success callback parses the JSON with Gson and passes it to the matching initDantianData
 * overload, which turns the beans into chart points, gives them to the adapter, fills the panel
 * through setTopData and ends the chart's loading state. Selecting a chart point fills the panel
 * again from that point.
 */
package com.alnonix.zfyl.activity;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnonix.zfyl.R;
import com.alnonix.zfyl.base.BaseActivity;
import com.alnonix.zfyl.chart.DayilyAdapter;
import com.alnonix.zfyl.chart.MoreDayilyAdapter;
import com.alnonix.zfyl.entity.DanTian;
import com.alnonix.zfyl.entity.DayilyData;
import com.alnonix.zfyl.entity.DuoTian;
import com.alnonix.zfyl.entity.OneDayilyData;
import com.alnonix.zfyl.nohttp.CallServer;
import com.alnonix.zfyl.nohttp.HttpListener;
import com.alnonix.zfyl.utils.DataHelper;
import com.github.tifezh.kchartlib.chart.BaseKChartView;
import com.github.tifezh.kchartlib.chart.KChartView;
import com.github.tifezh.kchartlib.chart.formatter.DateFormatter;
import com.github.tifezh.kchartlib.chart.formatter.TimeFormatter;
import com.google.gson.Gson;
import com.yolanda.nohttp.Logger;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements the chart's refresh listener so the chart can report load-more requests; it is
 * registered only when type is not 0.
 */
public class ExampleActivity extends BaseActivity implements KChartView.KChartRefreshListener {


    @BindView(R.id.title_view)
    RelativeLayout mTitleView;
    @BindView(R.id.tv_percent)
    TextView mTvPercent;
    @BindView(R.id.tv_calorie)
    TextView mTvCalorie;
    @BindView(R.id.tv_step)
    TextView mTvStep;
    @BindView(R.id.tv_heartrate_MAX)
    TextView mTvHeartrateMAX;
    @BindView(R.id.tv_heartrate_MIN)
    TextView mTvHeartrateMIN;
    @BindView(R.id.tv_high_pressure_MAX)
    TextView mTvHighPressureMAX;
    @BindView(R.id.tv_high_pressure_MIN)
    TextView mTvHighPressureMIN;
    @BindView(R.id.ll_status)
    LinearLayout mLlStatus;
    @BindView(R.id.title_time)
    TextView title_time;
    @BindView(R.id.kchart_view)
    KChartView mKChartView;
    @BindView(R.id.title_right)
    ImageView title_right;
    @BindView(R.id.title_left1)
    ImageView title_left1;

    /**
     * Only one of the two adapters is created, by initViewDay or initViewMoreDay depending on
     * type; the other stays null.
     */
    private DayilyAdapter dayilyAdapter;
    private MoreDayilyAdapter moreDayilyAdapter;


    /**
     * Set in onLoadMoreBegin and cleared when history data arrives or a request fails.
     */
    private boolean isLoad;
    private int type;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        // Read first because it decides the layout setup, the endpoint and the Gson target class.
        type = getIntent().getIntExtra("type", 0);
        setContentView(R.layout.activity_example);

        long time = System.currentTimeMillis();
        // The first per-day request asks for today's date in yyyy-MM-dd form.
        endDate = timeToString_YMD(time);

        // Must run after setContentView, because the binding looks the views up in the window;
        // before this call the @BindView fields are null.
        ButterKnife.bind(this);
        TextView title = (TextView) findViewById(R.id.title_text);
        ImageView titleLeft = (ImageView) findViewById(R.id.title_left);
        titleLeft.setVisibility(View.VISIBLE);
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mKChartView.showLoading();
        if (type == 0) {
            getDate();
            initViewDay();

            title_left1.setVisibility(View.VISIBLE);
            title_right.setVisibility(View.VISIBLE);
            title_left1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // day holds the offset from today in days (0 is today, -1 is yesterday), so it
                    // is decremented before it is turned into a date string.
                    endDate = getOldDate(--day);
                    title_time.setText(endDate);
                    callHttps(type);
                }
            });

            title_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    endDate = getOldDate(++day);
                    // Going forward from today makes day 1; it is put back to 0 and a toast is
                    // shown, with no title change and no request.
                    if (day > 0) {
                        day = 0;
                        Toast.makeText(ExampleActivity.this, "住手!不能再点了!", Toast.LENGTH_SHORT).show();
                    } else {

                        title_time.setText(endDate);
                        callHttps(type);
                    }
                }
            });

            title_time.setText(endDate);
            title.setText("单日数据");
        } else {
            // History mode hides the title bar that holds the date arrows.
            mTitleView.setVisibility(View.GONE);
            title.setText("历史数据");
            initViewMoreDay();
            mKChartView.setRefreshListener(this);
        }


        // type is also passed as the request code, which onSucceed reads as "what" to pick the
        // parser.
        callHttps(type);
    }

    public static String timeToString_YMD(long time) {
        return timeToString(time, "yyyy-MM-dd");
    }

    /**
     * Formats epoch milliseconds with the default locale and time zone.
     */
    public static String timeToString(long t, String format) {
        SimpleDateFormat sdf;
        sdf = new SimpleDateFormat(format);
        return sdf.format(t);

    }

    private void initViewDay() {
        dayilyAdapter = new DayilyAdapter();
        mKChartView.setAdapter(dayilyAdapter);
        mKChartView.changeText(type);
        // Per-day axis labels use TimeFormatter, while history mode uses DateFormatter.
        mKChartView.setDateTimeFormatter(new TimeFormatter());
        mKChartView.setGridRows(4);
        mKChartView.setGridColumns(4);
        mKChartView.setOnSelectedChangedListener(new BaseKChartView.OnSelectedChangedListener() {
            @Override
            public void onSelectedChanged(BaseKChartView view, Object point, int index) {
                if (type == 0) {
                    // Points from DayilyAdapter are cast to DayilyData here.
                    DayilyData data = (DayilyData) point;
                    setTopData(data);
                }
            }
        });
    }

    private void initViewMoreDay() {
        moreDayilyAdapter = new MoreDayilyAdapter();
        mKChartView.setAdapter(moreDayilyAdapter, type);
        mKChartView.changeText(type);
        mKChartView.setDateTimeFormatter(new DateFormatter());
        mKChartView.setGridRows(4);
        mKChartView.setGridColumns(4);
        mKChartView.setOnSelectedChangedListener(new BaseKChartView.OnSelectedChangedListener() {
            @Override
            public void onSelectedChanged(BaseKChartView view, Object point, int index) {
                // Assumes every point from MoreDayilyAdapter is a OneDayilyData.
                OneDayilyData data = (OneDayilyData) point;
                setTopData(data);
            }
        });
    }

    /**
     * The three setTopData overloads fill the same seven views from different getters; the leading
     * "" turns each number into text.
     */
    @SuppressLint("SetTextI18n")
    private void setTopData(DayilyData item) {
        mTvStep.setText("" + item.getThenumberofSteps());
        mTvPercent.setText("约" + item.getMileage() + "里程");
        mTvCalorie.setText("卡路里:" + item.getCalorie());
        mTvHeartrateMAX.setText("" + item.getInHeartrateMAX());
        mTvHeartrateMIN.setText("" + item.getInHeartrateMIN());
        mTvHighPressureMAX.setText("" + item.getInHighpressure());
        mTvHighPressureMIN.setText("" + item.getInLowpressure());
    }

    /**
     * Fills the panel from the day-level bean, which onSucceed does after the per-point values
     * have been shown.
     */
    private void setTopData(DanTian.MapBean.HeartrateBean item) {
        mTvStep.setText("" + item.getThenumberofSteps());
        mTvPercent.setText("约" + item.getMileage() + "里程");
        mTvCalorie.setText("卡路里:" + item.getCalorie());
        mTvHeartrateMAX.setText("" + item.getHeartrate());
        mTvHeartrateMIN.setText("" + item.getHeartrateMIN());
        mTvHighPressureMAX.setText("" + item.getHighpressure());
        mTvHighPressureMIN.setText("" + item.getLowpressure());
    }

    @SuppressLint("SetTextI18n")
    private void setTopData(OneDayilyData item) {
        mTvStep.setText("" + item.getThenumberofSteps());
        mTvPercent.setText("约" + item.getMileage() + "里程");
        mTvCalorie.setText("卡路里:" + item.getCalorie());
        mTvHeartrateMAX.setText("" + item.getInHeartrateMAX());
        mTvHeartrateMIN.setText("" + item.getInHeartrateMIN());
        mTvHighPressureMAX.setText("" + item.getInHighpressure());
        mTvHighPressureMIN.setText("" + item.getInLowpressure());
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the status panel and uses a 3 by 8 grid; portrait restores the 4 by 4
        // grid that both init methods set.
        if (this.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE) {
            mLlStatus.setVisibility(View.GONE);
            mKChartView.setGridRows(3);
            mKChartView.setGridColumns(8);
        } else if (this.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT) {
            mLlStatus.setVisibility(View.VISIBLE);
            mKChartView.setGridRows(4);
            mKChartView.setGridColumns(4);
        }
    }

    /**
     * Offset in days from today for the per-day mode; the arrow handlers keep it at 0 or below.
     */
    int day = 0;
    String endDate = "";
    /**
     * Relative endpoint paths that callHttps appends to the server base; dantian serves type 0,
     * duotian all other types.
     */
    String dantian = "androidPatientController/selectDataOftheDay.do";
    String duotian = "androidPatientController/selectAllDataOftheDay.do";

    private void callHttps(int type) {
        mKChartView.showLoading();
        String url = duotian;
        if (type == 0) {
            url = dantian;
        }
        Request<JSONObject> request = NoHttp.createJsonObjectRequest("http://203.0.113.10:8080/xjpp_war/" + url, RequestMethod.POST);
        String userId = getIntent().getStringExtra("id");
        // The "id" intent extra wins; otherwise the id saved in the USERINFO preferences, or an
        // empty string if none is saved.
        request.add("userId", userId != null ? userId : getSharedPreferences("USERINFO", MODE_PRIVATE).getString("id", ""));
        // endDate is sent in both modes; in history mode it stays today's date.
        request.add("endDate", endDate);
        CallServer.getRequestInstance().add(this, type, request, new HttpListener<JSONObject>() {
            @Override
            public void onStart(int what) {
                Logger.e("开始");
            }

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                Logger.e("成功");
                Logger.e(response.get().toString());
                if (what == 0) {
                    DanTian danTian = new Gson().fromJson(response.get().toString(), DanTian.class);
                    if (!danTian.isSuccess()) {
                        Toast.makeText(ExampleActivity.this, "" + danTian.getMessage(), Toast.LENGTH_SHORT).show();
                        // Clears the chart so the previous day's points are not left on screen
                        // when the server reports no success.
                        dayilyAdapter.clear();
                        mKChartView.refreshEnd();
                    } else {
                        initDantianData(danTian);
                        // Overwrites the panel values that initDantianData took from the first
                        // point with the day-level values.
                        setTopData(danTian.getMap().getHeartrate());
                    }
                } else {
                    DuoTian duotian = new Gson().fromJson(response.get().toString(), DuoTian.class);
                    if (!duotian.isSuccess()) {
                        Toast.makeText(ExampleActivity.this, "" + duotian.getMessage(), Toast.LENGTH_SHORT).show();
                        mKChartView.refreshEnd();
                    } else {
                        initDantianData(duotian);
                    }
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                // Any network failure ends the refresh animation and clears isLoad so a later
                // load-more can start.
                mKChartView.refreshEnd();
                Toast.makeText(ExampleActivity.this, "失败", Toast.LENGTH_SHORT).show();
                Logger.e("加载失败");
                isLoad = false;
            }
        }, true, true);
    }


    /**
     * Both lists stay alive across requests; only DanTianData is cleared before it is refilled.
     */
    List<DayilyData> DanTianData = new ArrayList<>();
    List<OneDayilyData> DuoTianData = new ArrayList<>();

    private void initDantianData(DanTian danTian) {
        // Prevents points from an earlier day being mixed into the new day's chart.
        DanTianData.clear();
        List<DanTian.MapBean.HeartrateBean.BloodpressureBean> bloodpressure = danTian.getMap().getHeartrate().getBloodpressure();

        for (int i = 0; i < bloodpressure.size(); i++) {
            DayilyData dayilyData = new DayilyData();
            dayilyData.setInHighpressure(bloodpressure.get(i).getHighpressure());//高压
            dayilyData.setInLowpressure(bloodpressure.get(i).getLowpressure());//低压
            dayilyData.setInHeartrateMAX(bloodpressure.get(i).getHeartrate());
            dayilyData.setInHeartrateMIN(bloodpressure.get(i).getHeartrateMin());
            dayilyData.setWrithe(bloodpressure.get(i).getSleepWrithe());//睡眠辗转次数
            dayilyData.setCalorie(danTian.getMap().getHeartrate().getCalorie());//卡路里
            // A zero sleepWrithe is stored as 1 steps, and any other value is copied as it is.
            if (bloodpressure.get(i).getSleepWrithe() != 0) {
                dayilyData.setThenumberofSteps(bloodpressure.get(i).getSleepWrithe());
            } else {
                dayilyData.setThenumberofSteps(1);
            }
            dayilyData.setMileage(danTian.getMap().getHeartrate().getMileage());//里程

            Logger.e(endDate + " 数据 =" + bloodpressure.get(i).getHighpressure());
            // endDate "yyyy-MM-dd" joined with the reading's "HH:mm" time gives "yyyy-MM-ddHH:mm"
            // with no separator, which matches the pattern used here.
            dayilyData.setInCreateDate(new Date(getStringToDate(endDate + bloodpressure.get(i).getCreateDate(), "yyyy-MM-ddHH:mm")));//时间
            DanTianData.add(dayilyData);
        }
        DataHelper.calculate2(DanTianData);
        dayilyAdapter.addHeaderData(DanTianData);

        // Requires at least one reading; with an empty list, get(0) throws
        // IndexOutOfBoundsException.
        setTopData(DanTianData.get(0));

        mKChartView.startAnimation();
        mKChartView.refreshEnd();
    }

    private void initDantianData(DuoTian danTian) {
        List<DuoTian.MapBean.HeartrateBean.BloodpressureSummaryBean> bloodpressure = danTian.getMap().getHeartrate().getBloodpressureSummary();
        // Reverses the parsed list in place, so the element shown in the panel at the end was the
        // first one the server sent.
        Collections.reverse(bloodpressure);

        for (int i = 0; i < bloodpressure.size(); i++) {
            OneDayilyData dayilyData = new OneDayilyData();
            dayilyData.setInHighpressure(bloodpressure.get(i).getHighpressure());//高压
            dayilyData.setInLowpressure(bloodpressure.get(i).getLowpressure());//低压
            dayilyData.setInHeartrateMAX(bloodpressure.get(i).getHeartratemax());
            dayilyData.setInHeartrateMIN(bloodpressure.get(i).getHeartratemin());
            dayilyData.setWrithe(bloodpressure.get(i).getWrithe());//睡眠辗转次数
            dayilyData.setCalorie(bloodpressure.get(i).getCalorie());//卡路里
            dayilyData.setThenumberofSteps(bloodpressure.get(i).getWrithe());
            dayilyData.setMileage(bloodpressure.get(i).getMileage());//里程
            // History records carry a date only, so each point falls at midnight of its day.
            dayilyData.setInCreateDate(new Date(getStringToDate(bloodpressure.get(i).getCreatedate(), "yyyy-MM-dd")));//时间
            DuoTianData.add(dayilyData);
        }
        DataHelper.calculate3(DuoTianData);
        moreDayilyAdapter.addHeaderData(DuoTianData);

        // Shows the last point of the accumulated list in the panel.
        setTopData(DuoTianData.get(DuoTianData.size() - 1));

        mKChartView.startAnimation();
        mKChartView.refreshEnd();
        isLoad = false;
    }

    //上拉监听
    @Override
    public void onLoadMoreBegin(KChartView chart) {
        // Only raises the flag; isLoad is reset in initDantianData(DuoTian) and onFailed.
        if (!isLoad) {
            isLoad = true;
        }
    }


    /**
     * If parsing fails, the trace is printed and the current time is returned, because date starts
     * as new Date().
     */
    public long getStringToDate(String dateString, String pattern) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        Date date = new Date();
        try {
            date = dateFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    private String date;

    /**
     * Stores today's date as a yyyy-MM-dd string in the date field.
     */
    public void getDate() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        date = formatter.format(curDate);
    }

    /**
     * Returns today shifted by distanceDay days as yyyy-MM-dd, so -1 gives yesterday and 0 gives
     * today.
     */
    public String getOldDate(int distanceDay) {
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd");
        Date beginDate = new Date();
        Calendar date = Calendar.getInstance();
        date.setTime(beginDate);
        // Calendar is lenient by default, so on the 1st a distanceDay of -1 sets DATE to 0, which
        // rolls back to the last day of the previous month.
        date.set(Calendar.DATE, date.get(Calendar.DATE) + distanceDay);
        Date endDate = null;
        try {
            // The format-then-parse round trip drops the time of day before the final format.
            endDate = dft.parse(dft.format(date.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dft.format(endDate);
    }
}
