/*
 * Shows one lecture topic with its replies in a pull-to-refresh list and lets the user post a
 * reply. The topic id comes in as the "tid" intent extra. getData posts that id with a page
 * number, fills the header view (title, image grid, text, creation time) from the returned topic,
 * and merges the reply list into mDoctorClassDetailEntityList, which the adapter renders. mPage is
 * the shared paging state: it advances after each page that brings replies, pull-up asks for the
 * page it holds, and a successful postCommit resets it to 1 so the reload replaces the list
 * instead of appending to it.
 */
package com.alnonix.zfyl.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnonix.zfyl.R;
import com.alnonix.zfyl.adpter.DoctorClassDetailAdapter;
import com.alnonix.zfyl.adpter.ImagelineAdapter;
import com.alnonix.zfyl.base.BaseActivity;
import com.alnonix.zfyl.entity.DoctorClassDetailEntity;
import com.alnonix.zfyl.utils.OkHttpUtil;
import com.alnonix.zfyl.utils.PullHelp;
import com.alnonix.zfyl.utils.RequestParams;
import com.alnonix.zfyl.utils.ResponseListener;
import com.alnonix.zfyl.utils.ResultCallback;
import com.alnonix.zfyl.utils.ToastUtil;
import com.alnonix.zfyl.view.LoadDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DoctorClassDetailActivity extends BaseActivity implements View.OnClickListener {
    private PullToRefreshListView listview;
    /**
     * Next page to request; starts at 1 and grows only when a response carries a non-empty reply
     * list.
     */
    private int mPage = 1;
    /**
     * Changed in place with clear and addAll, then notifyDataSetChanged is called on the adapter
     * built from it.
     */
    private List<DoctorClassDetailEntity> mDoctorClassDetailEntityList = new ArrayList<>();
    private DoctorClassDetailAdapter mDoctorClassDetailAdapter;
    private EditText et_my_reply;
    private TextView tv_sure;
    private LoadDialog loadDialog;
    private TextView tv_problem_title, tv_content, post_time, tv_comment_number;
    private GridView grid_problem;
    /**
     * Topic id from the intent, sent as "tId" by both the load request and the reply request.
     */
    private String tid;
    private LinearLayout lin_bottom;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.doctor_class_detail_activity);
        initView();
    }

    private void initView() {
        loadDialog = new LoadDialog(this);
        tid = getIntent().getStringExtra("tid");
        // The topic details are a separate layout inflated as a list header, so they scroll
        // together with the replies.
        View views = LayoutInflater.from(this).inflate(R.layout.doctor_class_detail_top, null);
        listview = (PullToRefreshListView) findViewById(R.id.listview);
        // Passing false for isSelectable keeps the header from acting as a list item; it is added
        // before setAdapter below, the order that older ListView versions require for headers.
        listview.getRefreshableView().addHeaderView(views, null, false);
        tv_problem_title = (TextView) views.findViewById(R.id.tv_problem_title);
        grid_problem = (GridView) views.findViewById(R.id.grid_problem);
        tv_content = (TextView) views.findViewById(R.id.tv_content);
        post_time = (TextView) views.findViewById(R.id.post_time);
        tv_comment_number = (TextView) views.findViewById(R.id.tv_comment_number);
        lin_bottom = (LinearLayout) views.findViewById(R.id.lin_bottom);
        ((TextView) findViewById(R.id.title_text)).setText("讲堂详情");
        ImageView title_left = (ImageView) findViewById(R.id.title_left);
        title_left.setVisibility(View.VISIBLE);
        title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Starts the first load with mPage equal to 1.
        getData(mPage);
        mDoctorClassDetailAdapter = new DoctorClassDetailAdapter(this, mDoctorClassDetailEntityList);
        listview.setAdapter(mDoctorClassDetailAdapter);
        et_my_reply = (EditText) findViewById(R.id.et_my_reply);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(this);
        // PULL_FROM_END enables pull-up only; pulling up requests whatever page mPage holds at
        // that moment.
        PullHelp.setPR1(listview, new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                getData(mPage);
            }
        }, PullToRefreshBase.Mode.PULL_FROM_END);
    }

    /**
     * Loads one page for the topic. A page of 1 replaces the reply list and any other value
     * appends to it; every response also rewrites the header fields.
     */
    private void getData(final int page) {
        List<RequestParams> paramsList = new ArrayList<>();
        paramsList.add(new RequestParams("tId", tid));
        paramsList.add(new RequestParams("pageNum", String.valueOf(page)));
        // The value 10 is sent under "currentPage" for every page that is loaded.
        paramsList.add(new RequestParams("currentPage", String.valueOf(10)));
        OkHttpUtil.post("http://203.0.113.10:8080/xjpp_war/postController/doctorTopicInf.do", paramsList, new ResultCallback(new ResponseListener() {
            @Override
            public void onSuccess(Object result) {
                Log.e("DoctorClassDetail", result + "");
                JSONObject jsonObject = JSON.parseObject(result.toString());
                String success = jsonObject.getString("success");
                // success is compared as text, so a JSON boolean true and the string "true" both
                // pass, because fastjson's getString renders either one as "true".
                if ("true".equals(success)) {
                    String map = jsonObject.getString("map");
                    JSONObject jsonObjectmMap = JSON.parseObject(map);
                    // The response nests map, then topicPo, then replyVo, then list; each level is
                    // read as a string and parsed again with JSON.parseObject.
                    String topicPo = jsonObjectmMap.getString("topicPo");
                    JSONObject jsonObjectmTopicPo = JSON.parseObject(topicPo);
                    String tId = jsonObjectmTopicPo.getString("tId");
                    String tUserId = jsonObjectmTopicPo.getString("tUserId");
                    String tTopic = jsonObjectmTopicPo.getString("tTopic");
                    String tText = jsonObjectmTopicPo.getString("tText");
                    String tCreateTime = jsonObjectmTopicPo.getString("tCreateTime");
                    String tFlag = jsonObjectmTopicPo.getString("tFlag");
                    String imgUrls = jsonObjectmTopicPo.getString("imgUrls");
                    String count = jsonObjectmTopicPo.getString("count");
                    String answerNumber = jsonObjectmTopicPo.getString("answerNumber");
                    String username = jsonObjectmTopicPo.getString("username");
                    String topicflag = jsonObjectmTopicPo.getString("topicflag");
                    String imgUrl = jsonObjectmTopicPo.getString("imgUrl");
                    String replyVo = jsonObjectmTopicPo.getString("replyVo");
                    String repostPos = jsonObjectmTopicPo.getString("repostPos");
                    String descName = jsonObjectmTopicPo.getString("descName");
                    String userImgUrl = jsonObjectmTopicPo.getString("userImgUrl");
                    String doctorUsername = jsonObjectmTopicPo.getString("doctorUsername");
                    String patientUsername = jsonObjectmTopicPo.getString("patientUsername");
                    tv_problem_title.setText(tTopic);

                    // Removes every square bracket so an array-style string becomes a comma list.
                    // For example, "[a,b]" becomes "a,b", which the split below turns into
                    // ["a","b"], while "[]" becomes empty and hides the grid.
                    String imgUrlw = imgUrls.replaceAll("[\\[\\]]", "");
                    Log.e("qw2qw", imgUrlw);
                    if (!TextUtils.isEmpty(imgUrlw)) {
                        grid_problem.setVisibility(View.VISIBLE);
                        List<String> results = Arrays.asList(imgUrlw.split(","));//在这里将String转换为String[]再使用Arrays.asList()方法转换成List
                        grid_problem.setAdapter(new ImagelineAdapter(DoctorClassDetailActivity.this, results));
                    } else {
                        grid_problem.setVisibility(View.GONE);
                    }
                    tv_content.setText(tText);
                    post_time.setText("创建时间：" + tCreateTime);
                    JSONObject jsonObjectmReplyVo = JSON.parseObject(replyVo);
                    String list = jsonObjectmReplyVo.getString("list");
                    // A missing or empty list leaves the current replies and mPage unchanged, so
                    // the next pull-up asks for the same page again.
                    if (!TextUtils.isEmpty(list)) {
                        List<DoctorClassDetailEntity> mDoctorClassDetailEntityListss = JSONArray.parseArray(list, DoctorClassDetailEntity.class);
                        // Page 1 covers the first load and the reload after a reply, and it
                        // replaces the content. Later pages append: with 10 replies held, loading
                        // page 2 leaves 10 plus page 2's entries.
                        if (page == 1) {
                            mDoctorClassDetailEntityList.clear();
                            mDoctorClassDetailEntityList.addAll(mDoctorClassDetailEntityListss);
                        } else {
                            mDoctorClassDetailEntityList.addAll(mDoctorClassDetailEntityListss);
                        }
                        // Advances only after a page that had replies, so the next pull-up asks
                        // for the following page.
                        mPage += 1;
                        mDoctorClassDetailAdapter.notifyDataSetChanged();
                    }
                    // PullHelp.lvRefresh is called on each branch of both callbacks, whatever the
                    // outcome.
                    PullHelp.lvRefresh(listview);
                    // The answer count and the hidden lin_bottom change only once at least one
                    // reply is held; with no replies, both keep their layout defaults.
                    if (mDoctorClassDetailEntityList.size() > 0) {
                        tv_comment_number.setText("回答 " + answerNumber);
                        lin_bottom.setVisibility(View.GONE);
                    }
                } else {
                    // When success is not "true", the server's "message" text is shown.
                    Toast.makeText(DoctorClassDetailActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    PullHelp.lvRefresh(listview);
                }
            }

            @Override
            public void onFailure(Object error) {
                if (error != null) {
                    Toast.makeText(DoctorClassDetailActivity.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
                }
                ToastUtil.toast(DoctorClassDetailActivity.this, "获取失败！");
                PullHelp.lvRefresh(listview);
                loadDialog.dismiss();
            }
        }));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure:
                // Empty input is rejected here with a toast; any non-empty text, including
                // whitespace only, is posted.
                if (TextUtils.isEmpty(et_my_reply.getText().toString())) {
                    Toast.makeText(this, "请输入评论内容", Toast.LENGTH_SHORT).show();
                } else {
                    postCommit();
                }
                break;
        }
    }

    /**
     * Posts the reply text with the topic id and the username stored under "username" in the
     * "USERINFO" preferences, which is an empty string if none was saved.
     */
    private void postCommit() {
        // The guard avoids calling show on a dialog that is already showing.
        if (!loadDialog.isShowing()) {
            loadDialog.show();
        }
        SharedPreferences my_pre = getSharedPreferences("USERINFO", Context.MODE_PRIVATE);
        String nickname = my_pre.getString("username", "");
        List<RequestParams> paramsList = new ArrayList<>();
        paramsList.add(new RequestParams("tId", tid));
        paramsList.add(new RequestParams("rText", et_my_reply.getText().toString()));
        paramsList.add(new RequestParams("username", nickname));
        OkHttpUtil.post("http://203.0.113.10:8080/xjpp_war/postController/replyDoctorTopic.do", paramsList, new ResultCallback(new ResponseListener() {
            @Override
            public void onSuccess(Object result) {
                Log.e("DoctorClassDetail", result + "");
                JSONObject jsonObject = JSON.parseObject(result.toString());
                String success = jsonObject.getString("success");
                if ("true".equals(success)) {
                    // On success, clears the input, resets mPage to 1 and reloads, so the new
                    // reply arrives through getData's page-1 replace path.
                    loadDialog.dismiss();
                    et_my_reply.setText(null);
                    Toast.makeText(DoctorClassDetailActivity.this, "评论上传成功", Toast.LENGTH_SHORT).show();
                    mPage = 1;
                    getData(mPage);
                } else {
                    loadDialog.dismiss();
                    Toast.makeText(DoctorClassDetailActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Object error) {
                if (error != null) {
                    Toast.makeText(DoctorClassDetailActivity.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
                }
                ToastUtil.toast(DoctorClassDetailActivity.this, "上传失败！");
                // The dialog is dismissed on every outcome, whether success, server message or
                // failure.
                loadDialog.dismiss();
            }
        }));
    }
}
