/*
 * Shows a paged list of health report entries for one date, fetched by HTTP POST, with a header
 * row that can show a chosen date, and opens a detail screen when a row is tapped. initView builds
 * the header, the adapter over the shared mHealthyEntitylist and the pull handlers, then judgeBind
 * decides whether to load page 1. Pull gestures, resumes and the date callback notifyAllActivity
 * all go through initData. initData reads the stored user id and posts it with the date in
 * timeStrss and a page number. On success it either replaces the rows (page 1) or appends them,
 * and advances mPage only when rows came back. onAttach must have run before initData, since
 * initData reads mActivity.
 */
package com.alnonix.zfyl.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnonix.zfyl.R;
import com.alnonix.zfyl.activity.InspectionReportActivity;
import com.alnonix.zfyl.adpter.HealthyAdapter;
import com.alnonix.zfyl.entity.HealthyEntity;
import com.alnonix.zfyl.listener.MyListener;
import com.alnonix.zfyl.listener.MyListenerManager;
import com.alnonix.zfyl.utils.OkHttpUtil;
import com.alnonix.zfyl.utils.PullHelp;
import com.alnonix.zfyl.utils.RequestParams;
import com.alnonix.zfyl.utils.ResponseListener;
import com.alnonix.zfyl.utils.ResultCallback;
import com.alnonix.zfyl.utils.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.othershe.calendarview.utils.CalendarUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class HealthyFragment extends Fragment implements MyListener{

    private View view;
    private PullToRefreshListView listview;
    private HealthyAdapter adapter;
    private Context mContext;
    private Activity mActivity;
    private long currentTime;
    private int[] cDate = CalendarUtil.getCurrentDate();
    /**
     * Next page to request on pull-up; it is reset to 1 on pull-down and on a page-1 reply, and
     * raised after any reply that returned rows, so after a first load of 10 rows it is 2.
     */
    private int mPage = 1;
    private TextView tv_time;
    /**
     * Date string sent as createDate; it starts as today in yyyy-MM-dd and is replaced by the date
     * passed to notifyAllActivity, so later pulls keep that date.
     */
    private String timeStrss;
    //list集合，数据展示到控件中
    List<HealthyEntity> mHealthyEntitylist = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept and reused, so registration with MyListenerManager and
        // initView run only once per fragment instance.
        if(view == null){
            MyListenerManager.getInstance(getActivity()).RegisterListener(this);
            view = inflater.inflate(R.layout.healthy_report, container, false);
            initView(view);
            Log.e("456","sadas");
        }
        return view;
    }

    //将毫秒值装换成yyyy-MM-dd
    public static String timeToString_YMD(long time) {
        // For example, a time of 0 ms formats as 1970-01-01 when the device time zone is UTC;
        // zones west of UTC give 1969-12-31.
        return timeToString(time, "yyyy-MM-dd");
    }


    //将毫秒值装换成指定的格式
    public static String timeToString(long t, String format) {
        // A new SimpleDateFormat is built on each call with the default locale and time zone.
        return new SimpleDateFormat(format).format(t);
    }

    /**
     * 初始化布局
     *
     * @param view 对象
     */
    private void initView(View view) {

        /*日历点击的点击初始化*/
        currentTime = System.currentTimeMillis();
        timeStrss = timeToString_YMD(currentTime);

        listview = (PullToRefreshListView) view.findViewById(R.id.listview);
        final View views = LayoutInflater.from(getActivity()).inflate(R.layout.healthy_list_top, null);
        // Added as a non-selectable header that carries tv_time, so row positions in click
        // callbacks are shifted by the rows ahead of the data.
        listview.getRefreshableView().addHeaderView(views,null,false);

        //将数据展示到ListView控件中
        adapter = new HealthyAdapter(mHealthyEntitylist,getActivity());
        listview.setAdapter(adapter);

        /*常用的日期*/
        tv_time = (TextView) views.findViewById(R.id.tv_time);
        // Hidden until notifyAllActivity supplies a date.
        tv_time.setVisibility(View.GONE);

        //ListView控件点击事件
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // position counts two rows ahead of the data, so position 2 maps to index 0 of
            // mHealthyEntitylist; the report's createDate and whether flag go to
            // InspectionReportActivity as the extras time and whether.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //创建javabean，获取集合的时间
                HealthyEntity mHealthyEntity = mHealthyEntitylist.get(position - 2);
                //创建intent跳转到详情页面
                Intent intent = new Intent(getActivity(), InspectionReportActivity.class);
                //将集合的时间和是否异常传到详情页面
                intent.putExtra("time",mHealthyEntity.getCreateDate());
                intent.putExtra("whether",mHealthyEntity.getWhether());
                //启动intent
                startActivity(intent);

            }
        });

        // Loads page 1 now only if the account is marked as bound.
        judgeBind();

        //下来刷新上啦加载
        PullHelp.setPR(listview, new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // Page 1 replaces the rows; mPage is reset at once, so a pull-up made before the
                // reply arrives also asks for page 1.
                initData(1,timeStrss);
                mPage = 1;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // After an empty reply mPage stays the same, so the same page is asked for again.
                initData(mPage,timeStrss);
            }
        }, PullToRefreshBase.Mode.PULL_FROM_END);
    }


    /**
     * Reads the isBinding flag from the USERINFO preferences (false when absent) and loads page 1
     * for timeStrss only when it is true; onResume calls it again.
     */
    private void judgeBind(){
        SharedPreferences sp = getActivity().getSharedPreferences("USERINFO", Context.MODE_PRIVATE);
        Boolean isBinding = sp.getBoolean("isBinding",false);
        if (isBinding) {
            initData(1,timeStrss);
        }
    }


    /**
     * 数据初始化
     */
    private void initData(final int page, String time) {

        // An absent id is sent as an empty value.
        SharedPreferences sp = mActivity.getSharedPreferences("USERINFO", Context.MODE_PRIVATE);
        String id = sp.getString("id", "");

        List<RequestParams> paramsList = new ArrayList<>();
        paramsList.add(new RequestParams("id",id));
        paramsList.add(new RequestParams("createDate",time));
        paramsList.add(new RequestParams("pageNum",String.valueOf(page)));
        // The same fixed 10 that HomeFragment keeps in limit is sent under currentPage, next to
        // the page number in pageNum.
        paramsList.add(new RequestParams("currentPage",String.valueOf(10)));

        OkHttpUtil.post("http://203.0.113.10:8080/xjpp_war/androidHealthReportController/selectHealthReport.do",paramsList, new ResultCallback(new ResponseListener(){
            @Override
            public void onSuccess (Object result) {
                Log.e("resultHealthyFragment",""+result);
                //使用fastJson解析
                JSONObject jsonObject = JSON.parseObject(result.toString());
                String success = jsonObject.getString("success");
                // Any other success value leaves the rows untouched but still finishes the pull
                // below.
                if ("true".equals(success)){
                    String map = jsonObject.getString("map");
                    // The rows sit at map.healthReport.list, and each level is read as a JSON
                    // string and parsed again.
                    String healthReport = JSON.parseObject(map).getString("healthReport");
                    String list = JSON.parseObject(healthReport).getString("list");
                    // An empty string or the text null means no rows, so neither the list nor
                    // mPage changes.
                    if (!TextUtils.isEmpty(list) && !"null".equals(list)){
                        //解析list中的数据列表，并添加到集合中
                        List<HealthyEntity> mHealthyEntitylists = JSONArray.parseArray(list, HealthyEntity.class);
                        // Page 1 clears and refills the list the adapter holds and resets mPage,
                        // so the increment below leaves it at 2; later pages append.
                        if(page == 1){
                            mPage = 1;
                            mHealthyEntitylist.clear();
                            mHealthyEntitylist.addAll(mHealthyEntitylists);
                        }else {
                            mHealthyEntitylist.addAll(mHealthyEntitylists);
                        }
                        // mPage advances only when rows came back; for example, an empty page 3
                        // leaves mPage at 3.
                        if (mHealthyEntitylists.size() > 0) {
                            mPage++;
                        }
                        //更新Adapter中的数据
                        adapter.notifyDataSetChanged();
                    }
                }
                // Reached after parsing whether or not rows were added.
                PullHelp.lvRefresh(listview);
            }

            @Override
            public void onFailure(Object error) {
                //其他原因不进行解析
                if (error != null) {
                    // The raw error is shown first if there is one, then the fixed failure text is
                    // always shown.
                    ToastUtil.toast(getActivity(), String.valueOf(error));
                }
                ToastUtil.toast(getActivity(), "失败！");
                PullHelp.lvRefresh(listview);
            }
        }));
    }

    /*接口实现监听*/
    @Override
    public void notifyAllActivity(String time) {
        // Shows the chosen date in the header, keeps it in timeStrss for later pulls and reloads
        // page 1 for it.
        tv_time.setVisibility(View.VISIBLE);
        tv_time.setText(time);
        timeStrss = time;
        initData(1,tv_time.getText().toString());
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 on each resume when bound, using the current timeStrss.
        judgeBind();
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for initData, which reads the USERINFO preferences through it.
        mActivity = activity;
    }

}
