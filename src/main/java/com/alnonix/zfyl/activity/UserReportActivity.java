/*
 * Lists a user's health reports, a page at a time, optionally filtered by a date picked in a
 * calendar dialog. initView adds a header showing the date, binds HealthyAdapter to
 * mHealthyEntitylist, and loads page 1 through initData. initData replaces the list on page 1,
 * appends on later pages, and advances mPage only when rows came back. Picking a date sets mDate,
 * resets mPage and reloads page 1. Tapping a report opens UserInspectionReportActivity with that
 * report's details.
 */
package com.alnonix.zfyl.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnonix.zfyl.R;
import com.alnonix.zfyl.adpter.HealthyAdapter;
import com.alnonix.zfyl.base.BaseActivity;
import com.alnonix.zfyl.entity.HealthyEntity;
import com.alnonix.zfyl.utils.OkHttpUtil;
import com.alnonix.zfyl.utils.PullHelp;
import com.alnonix.zfyl.utils.RequestParams;
import com.alnonix.zfyl.utils.ResponseListener;
import com.alnonix.zfyl.utils.ResultCallback;
import com.alnonix.zfyl.utils.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.othershe.calendarview.bean.DateBean;
import com.othershe.calendarview.listener.OnPagerChangeListener;
import com.othershe.calendarview.listener.OnSingleChooseListener;
import com.othershe.calendarview.utils.CalendarUtil;
import com.othershe.calendarview.weiget.CalendarView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class UserReportActivity extends BaseActivity {

    private PullToRefreshListView listview;
    private View view;
    /**
     * Holds the current date; index 0 is the year, 1 the month and 2 the day, and these fill the
     * dialog title and the calendar's start values.
     */
    private int[] cDate = CalendarUtil.getCurrentDate();
    private HealthyAdapter adapter;
    private TextView tv_time;
    private int mPage = 1;
    private String mId;
    /**
     * Date filter sent as "createDate". It stays empty until a date is chosen in the calendar.
     */
    private String mDate = "";
    /**
     * Used only to format the header's initial date label.
     */
    private long currentTime;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.user_report_activity);
        initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.title_text)).setText("健康报表");
        ImageView titleLeft = (ImageView) findViewById(R.id.title_left);
        titleLeft.setVisibility(View.VISIBLE);
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listview = (PullToRefreshListView) findViewById(R.id.listview);
        mId = getIntent().getStringExtra("id");
        currentTime = System.currentTimeMillis();
        String timeStrs = timeToString_YMD(currentTime);


        listview = (PullToRefreshListView) findViewById(R.id.listview);

        View views = LayoutInflater.from(this).inflate(R.layout.healthy_list_top,
                null);
        // Added before setAdapter, in the order ListView header views are normally attached.
        listview.getRefreshableView().addHeaderView(views, null, false);

        adapter = new HealthyAdapter(mHealthyEntitylist, this);
        listview.setAdapter(adapter);

        tv_time = (TextView) views.findViewById(R.id.tv_time);
        if (timeStrs != null) {
            tv_time.setText(timeStrs);
        }


        // Maps a tapped row to its report and passes the user id along with the report's whether,
        // id and createDate values.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Two header rows precede the report items
                HealthyEntity mHealthyEntity = mHealthyEntitylist.get(position - 2);

                Intent intent = new Intent(UserReportActivity.this, UserInspectionReportActivity.class);
                intent.putExtra("id", mId);
                intent.putExtra("whether", mHealthyEntity.getWhether());
                intent.putExtra("healtReportId", mHealthyEntity.getId());
                intent.putExtra("time", mHealthyEntity.getCreateDate());
                startActivity(intent);
            }
        });

        // The calendar icon opens the date picker dialog.
        findViewById(R.id.iv_cal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimeSelector();
            }
        });


        initData(mPage);
        PullHelp.setPR(listview, new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // A pull-down refresh reloads page 1 and resets the page counter. Mode is
                // PULL_FROM_END, so this handler depends on how PullHelp.setPR configures the
                // list.
                initData(1);
                mPage = 1;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                initData(mPage);
            }
        }, PullToRefreshBase.Mode.PULL_FROM_END);
    }

    List<HealthyEntity> mHealthyEntitylist = new ArrayList<>();

    /**
     * Sends the user id, the date filter and the page number as "begNum", with a page size of 10
     * under "currentPage". A null or empty list, or success not equal to "true", leaves the data
     * untouched, and the refresh indicator is reset in every case.
     */
    private void initData(final int page) {

        List<RequestParams> paramsList = new ArrayList<>();
        paramsList.add(new RequestParams("id", mId));
        paramsList.add(new RequestParams("createDate", mDate));

        paramsList.add(new RequestParams("begNum", String.valueOf(page)));
        paramsList.add(new RequestParams("currentPage", String.valueOf(10)));

        OkHttpUtil.post("http://203.0.113.10:8080/xjpp_war/androidHealthReportController/selectHealthReport.do", paramsList, new ResultCallback(
                new ResponseListener() {
                    @Override
                    public void onSuccess(Object result) {
                        Log.e("resultHealthyFragment", "" + result);

                        JSONObject jsonObject = JSON.parseObject(result.toString());
                        String success = jsonObject.getString("success");
                        if ("true".equals(success)) {
                            String map = jsonObject.getString("map");
                            JSONObject jsonObjects = JSON.parseObject(map);
                            String healthReport = jsonObjects.getString("healthReport");
                            JSONObject jsonObjectHealthReport = JSON.parseObject(healthReport);
                            String list = jsonObjectHealthReport.getString("list");
                            if (!TextUtils.isEmpty(list)) {
                                List<HealthyEntity> mHealthyEntitylists = JSONArray.parseArray(list, HealthyEntity.class);
                                if (page == 1) {
                                    mHealthyEntitylist.clear();
                                    mHealthyEntitylist.addAll(mHealthyEntitylists);
                                } else {
                                    mHealthyEntitylist.addAll(mHealthyEntitylists);
                                }
                                // Example: page 1 returns rows, so mPage becomes 2. An empty later
                                // page leaves mPage unchanged, so the next pull-up retries that
                                // page.
                                if (mHealthyEntitylists.size() > 0) {
                                    mPage++;
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                        PullHelp.lvRefresh(listview);
                    }

                    @Override
                    public void onFailure(Object error) {
                        if (error != null) {
                            Toast.makeText(UserReportActivity.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
                        }
                        ToastUtil.toast(UserReportActivity.this, "失败！");
                        PullHelp.lvRefresh(listview);
                    }
                }));
    }

    private static String timeToString_YMD(long time) {
        return timeToString(time, "yyyy-MM-dd");
    }

    /**
     * SimpleDateFormat.format accepts the long as a Number of epoch milliseconds and uses the
     * default time zone. "yyyy-MM-dd" pads month and day to two digits.
     */
    private static String timeToString(long t, String formatStr) {
        SimpleDateFormat sdf = new SimpleDateFormat(formatStr);

        return sdf.format(t);
    }

    /**
     * Builds the calendar dialog each time the icon is tapped. Arrows page months, paging updates
     * the title, and a qualifying tap applies the date as the filter.
     */
    private void showTimeSelector() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        // The layout is set after show() so it replaces the AlertDialog's default content; the
        // views are then looked up through its window.
        alertDialog.setContentView(R.layout.layout_time_select);

        final CalendarView calendarViews = (CalendarView) alertDialog.getWindow().findViewById(R.id.calendar);
        ImageView iv_lastMonth = (ImageView) alertDialog.getWindow().findViewById(R.id.iv_lastMonth);
        ImageView iv_nextMonth = (ImageView) alertDialog.getWindow().findViewById(R.id.iv_nextMonth);
        final TextView title = (TextView) alertDialog.getWindow().findViewById(R.id.title);
        title.setText(cDate[0] + "年" + cDate[1] + "月");

        iv_lastMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarViews.lastMonth();
            }
        });
        iv_nextMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarViews.nextMonth();
            }
        });
        // init() runs last so the range, disabled range, initial month and selected day are all in
        // place first.
        calendarViews.setStartEndDate("2016.1", "2028.12")
                .setDisableStartEndDate("2016.10.10", "2028.10.10")
                .setInitDate(cDate[0] + "." + cDate[1])
                .setSingleDate(cDate[0] + "." + cDate[1] + "." + cDate[2]).init();

        // Opening the dialog resets the header label to today's date, but mDate is unchanged until
        // a date is chosen.
        tv_time.setText(cDate[0] + "-" + cDate[1] + "-" + cDate[2]);

        calendarViews.setOnPagerChangeListener(new OnPagerChangeListener() {
            @Override
            public void onPagerChanged(int[] date) {
                title.setText(date[0] + "年" + date[1] + "月");
            }
        });

        calendarViews.setOnSingleChooseListener(new OnSingleChooseListener() {
            @Override
            public void onSingleChoose(View view, DateBean date) {
                title.setText(date.getSolar()[0] + "年" + date.getSolar()[1] + "月");
                // Only a chosen date of type 1 closes the dialog and applies the filter. Any other
                // tap only updates the title.
                if (date.getType() == 1) {
                    alertDialog.dismiss();
                    tv_time.setText(date.getSolar()[0] + "-" + date.getSolar()[1] + "-" + date.getSolar()[2]);
                    // mDate is taken from the label, so it is built by plain concatenation without
                    // zero padding; the third month shows as "3", unlike the padded initial label.
                    mDate = tv_time.getText().toString();
                    mPage = 1;
                    initData(1);

                }
            }

        });

    }

}
