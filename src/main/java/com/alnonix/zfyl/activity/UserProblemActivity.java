/*
 * Lists the questions posted by one user, whose name arrives in the "username" extra, and pages
 * through them with a pull-to-refresh list. getUserProblem posts the user name, page number and
 * page size to the topic endpoint. On success it either replaces the shared list (page 1) or
 * appends to it (later pages), then redraws the adapter. mPage tracks the next page to request and
 * is advanced after every non-empty response. Tapping a row opens UserProblemDetailActivity with
 * that question's tid.
 */
package com.alnonix.zfyl.activity;

import android.content.Intent;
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

public class UserProblemActivity extends BaseActivity{

    private PullToRefreshListView listview;
    private MyProblemAdapter adapter;
    private String username;
    /**
     * Next page to request. It starts at 1 and is advanced by each non-empty response.
     */
    private int mPage = 1;
    /**
     * Page size, sent with every request.
     */
    private int limit = 10;
    /**
     * The adapter holds this same list instance, so the code changes it in place instead of
     * reassigning it, and notifyDataSetChanged then shows the changes.
     */
    private List<MyProblemBean> mMyProblemBeanlist = new ArrayList<>();
    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.user_problem_activity);
        initView();
    }

    private void initView(){
        username = getIntent().getStringExtra("username");
        TextView title = (TextView) findViewById(R.id.title_text);
        title.setText(username+"用户问题");
        ImageView title_left = (ImageView) findViewById(R.id.title_left);
        title_left.setVisibility(View.VISIBLE);
        title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listview = (PullToRefreshListView)findViewById(R.id.listview);
        // The request is asynchronous. The adapter is attached right after it, over the same list
        // that the callback fills.
        getUserProblem(mPage);
        adapter = new MyProblemAdapter(mMyProblemBeanlist,this);
        listview.setAdapter(adapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(UserProblemActivity.this,UserProblemDetailActivity.class);
                // Item positions are one ahead of list indices (position 1 maps to index 0), hence
                // position-1.
                intent.putExtra("tid",mMyProblemBeanlist.get(position-1).gettId());
                startActivity(intent);
            }
        });

        // The mode passed is PULL_FROM_END, which enables pulling at the end of the list to load
        // more.
        PullHelp.setPR(listview, new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // Requests page 1. onSuccess then replaces the list contents instead of appending.
                getUserProblem(1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // Requests the next page; its results are appended.
                getUserProblem(mPage);
            }
        }, PullToRefreshBase.Mode.PULL_FROM_END);
    }

    private void getUserProblem(final int pages){
        List<RequestParams> paramsList = new ArrayList<>();
        paramsList.add(new RequestParams("username",username));
        paramsList.add(new RequestParams("pageNum", String.valueOf(pages)));
        // pageNum carries the page number, and currentPage carries the page size (10).
        paramsList.add(new RequestParams("currentPage", String.valueOf(limit)));
        OkHttpUtil.post("http://203.0.113.10:8080/xjpp_war/postController/getPatientTopic.do", paramsList,
                new ResultCallback(new ResponseListener() {
            @Override
            public void onSuccess(Object result) {
                Log.e("result",""+result);
                JSONObject jsonObject = JSON.parseObject(result.toString());
                String success = jsonObject.getString("success");
                if ("true".equals(success)) {
                    String map = jsonObject.getString("map");
                    if(!TextUtils.isEmpty(map)){
                        String topicPo = JSON.parseObject(map).getString("topicPo");
                        String list = JSON.parseObject(topicPo).getString("list");
                        if(!TextUtils.isEmpty(list)){
                            List<MyProblemBean> mMyProblemBeanlists = JSONArray.parseArray(list, MyProblemBean.class);
                            // Example: a page-1 response with 10 items leaves the list holding
                            // exactly those 10. A page-2 response with 4 items brings it to 14.
                            if(pages == 1) {
                                mMyProblemBeanlist.clear();
                                mMyProblemBeanlist.addAll(mMyProblemBeanlists);
                            } else {
                                mMyProblemBeanlist.addAll(mMyProblemBeanlists);
                            }
                            // An empty page leaves mPage unchanged, so the next pull-up asks for
                            // the same page again. mPage also advances after a non-empty page-1
                            // reload.
                            if(mMyProblemBeanlists.size() > 0) {
                                mPage++;
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                // Called after every success response, whatever it contains, and also in onFailure
                // below.
                PullHelp.lvRefresh(listview);
            }
            @Override
            public void onFailure(Object error) {
                if (error != null) {
                    Toast.makeText(UserProblemActivity.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
                }
                ToastUtil.toast(UserProblemActivity.this, "失败！");
                PullHelp.lvRefresh(listview);
            }
        }));
    }
}
