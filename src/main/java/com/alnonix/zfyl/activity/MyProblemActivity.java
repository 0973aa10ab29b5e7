/*
 * Lists the current user's posted questions in a pull-to-refresh list, loaded page by page from a
 * POST endpoint, and opens either question creation or a question's detail screen. initData sends
 * the stored username with a page number and page size. Its callback unwraps map.topicPo.list into
 * MyProblemBean objects, replaces the rows for page 1 or appends them for later pages, and
 * notifies the adapter. mPage tracks the next page to request and advances only when a page
 * returns items.
 */
package com.alnonix.zfyl.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnonix.zfyl.R;
import com.alnonix.zfyl.adpter.MyProblemAdapter;
import com.alnonix.zfyl.base.BaseActivity;
import com.alnonix.zfyl.entity.MyProblemBean;
import com.alnonix.zfyl.utils.OkHttpUtil;
import com.alnonix.zfyl.utils.PullHelp;
import com.alnonix.zfyl.utils.RequestParams;
import com.alnonix.zfyl.utils.ResponseListener;
import com.alnonix.zfyl.utils.ResultCallback;
import com.alnonix.zfyl.utils.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class MyProblemActivity extends BaseActivity {
    /**
     * Next page number to request; starts at 1 and grows by one for each non-empty page.
     */
    private int mPage = 1;
    /**
     * Page size sent with each request.
     */
    private int limit = 10;
    private PullToRefreshListView listview;
    private MyProblemAdapter adapter;

    /**
     * Shared with the adapter; the data is changed in place on this list, followed by
     * notifyDataSetChanged.
     */
    private List<MyProblemBean> mMyProblemBeanlist = new ArrayList<>();

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.my_problem_activity);
        initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.title_text)).setText("我的问题");
        ImageView titleLeft = findViewById(R.id.title_left);
        titleLeft.setVisibility(View.VISIBLE);
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listview = findViewById(R.id.listview);
        // Replaced before the adapter is built, so the adapter receives this new instance; later
        // code must change its contents rather than assign a new list.
        mMyProblemBeanlist = new ArrayList<>();


        adapter = new MyProblemAdapter(mMyProblemBeanlist, this);
        listview.setAdapter(adapter);

        findViewById(R.id.iv_add_my_problem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyProblemActivity.this, QuickQuestionActivity.class);
                startActivity(intent);
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyProblemActivity.this, MyProblemDetailActivity.class);
                // The click position is taken as one past the data index, so position 1 opens the
                // first bean; its tid is passed to the detail screen under the key "tid".
                intent.putExtra("tid", mMyProblemBeanlist.get(position - 1).gettId());
                startActivity(intent);
            }
        });

        // The first load uses mPage, which is 1 at this point.
        initData(mPage);

        PullHelp.setPR(listview, new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // Pull-down asks for page 1, which clears and refills the list on success.
                initData(1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // Pull-up asks for mPage, the page after the last one that returned items.
                initData(mPage);
            }
        }, PullToRefreshBase.Mode.PULL_FROM_END);

    }

    private void initData(final int page) {

        // Username read from USERINFO preferences; "" when absent, and sent as-is.
        final SharedPreferences sharedPreferences = getSharedPreferences("USERINFO", Context.MODE_PRIVATE);
        final String nickname = sharedPreferences.getString("username", "");
        sharedPreferences.getString("id", "");
        List<RequestParams> params = new ArrayList<RequestParams>();
        params.add(new RequestParams("username", nickname));
        params.add(new RequestParams("pageNum", String.valueOf(page)));
        // "pageNum" carries the page number and "currentPage" carries the page size; for example,
        // page 2 sends pageNum=2 and currentPage=10.
        params.add(new RequestParams("currentPage", String.valueOf(limit)));
        OkHttpUtil.post("http://203.0.113.10:8080/xjpp_war/postController/getPatientTopic.do", params, new ResultCallback(
                new ResponseListener() {
                    @Override
                    public void onSuccess(Object result) {
                        Log.e("result", result + "");
                        JSONObject jsonObject = JSON.parseObject(result.toString());
                        String success = jsonObject.getString("success");
                        // success is compared as a string, so "true" matches whether the server
                        // sent a boolean or the text true.
                        if ("true".equals(success)) {
                            String map = jsonObject.getString("map");
                            // An empty or missing map skips all list changes, but the refresh is
                            // still ended below.
                            if (!TextUtils.isEmpty(map)) {
                                // Three nested parses: the map, then its topicPo object, then
                                // topicPo.list as a bean array.
                                String topicPo = JSON.parseObject(map).getString("topicPo");
                                String list = JSON.parseObject(topicPo).getString("list");
                                List<MyProblemBean> mMyProblemBeanlists = JSONArray.parseArray(list, MyProblemBean.class);
                                // Page 1 replaces all rows and later pages append; for example,
                                // page 2 returning 10 items after a full first page gives 20 rows.
                                if (page == 1) {
                                    mMyProblemBeanlist.clear();
                                    mMyProblemBeanlist.addAll(mMyProblemBeanlists);

                                } else {
                                    mMyProblemBeanlist.addAll(mMyProblemBeanlists);
                                }
                                // Only a non-empty page advances mPage, so an empty last page is
                                // requested again on the next pull-up.
                                if (mMyProblemBeanlists.size() > 0) {
                                    mPage++;
                                }

                                adapter.notifyDataSetChanged();
                            }
                        }
                        // Ends the refresh state on the success path whatever the response
                        // contained.
                        PullHelp.lvRefresh(listview);
                    }

                    @Override
                    public void onFailure(Object error) {

                        // The raw error is shown only when non-null; the generic failure toast
                        // always follows, and then the refresh state ends.
                        if (error != null) {
                            Toast.makeText(MyProblemActivity.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
                        }
                        ToastUtil.toast(MyProblemActivity.this, "失败！");
                        PullHelp.lvRefresh(listview);
                    }
                }));
    }


}
