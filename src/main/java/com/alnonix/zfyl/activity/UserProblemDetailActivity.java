/*
 * Shows one patient topic with its images and a paged list of replies, and lets the user post a
 * new reply. initView inflates a header into the pull-to-refresh list, binds the adapter to the
 * shared reply list, and loads page 1 through getData. getData fills the header and merges each
 * page of replies into mDoctorClassDetailEntityList, advancing mPage only when a page had rows.
 * Pull-up loads mPage. A successful postCommit resets mPage to 1 and reloads page 1, so the list
 * is rebuilt and the new reply appears.
 */
package com.alnonix.zfyl.activity;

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
import com.alnonix.zfyl.adpter.ImagelineAdapter;
import com.alnonix.zfyl.adpter.UserProblemDetailAdapter;
import com.alnonix.zfyl.base.BaseActivity;
import com.alnonix.zfyl.entity.DoctorClassDetailEntity;
import com.alnonix.zfyl.utils.OkHttpUtil;
import com.alnonix.zfyl.utils.PullHelp;
import com.alnonix.zfyl.utils.RequestParams;
import com.alnonix.zfyl.utils.ResponseListener;
import com.alnonix.zfyl.utils.ResultCallback;
import com.alnonix.zfyl.utils.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UserProblemDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Topic id from the "tid" intent extra; both the detail request and the reply request send it
     * as "tId".
     */
    private String tid;
    private TextView tv_problem_title;
    private GridView grid_problem;
    private TextView tv_content;
    private TextView post_time;
    private TextView tv_comment_number;
    private LinearLayout lin_bottom;
    private PullToRefreshListView listview;
    /**
     * Next page to request; getData raises it after a page that returned replies.
     */
    private int mPage = 1;
    /**
     * Page size, sent to the server under the key "currentPage".
     */
    private int limit = 10;
    /**
     * Backing list handed to UserProblemDetailAdapter; getData changes it in place and then
     * notifies the adapter, so it must never be reassigned.
     */
    private List<DoctorClassDetailEntity> mDoctorClassDetailEntityList = new ArrayList<>();
    private EditText et_my_reply;
    private TextView tv_sure;
    private UserProblemDetailAdapter mUserProblemDetailAdapter;

    /**
     * The layout must be set before initView, since initView looks up views in it.
     */
    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.user_problem_detail_activity);
        initView();
    }

    private void initView() {
        // Read before getData runs, because the first request sends this value.
        tid = getIntent().getStringExtra("tid");

        View views = LayoutInflater.from(this).inflate(R.layout.doctor_class_detail_top,
                null);

        listview = (PullToRefreshListView) findViewById(R.id.listview);
        // The third argument false keeps the header row from being selectable, so list taps skip
        // it.
        listview.getRefreshableView().addHeaderView(views, null, false);
        tv_problem_title = (TextView) views.findViewById(R.id.tv_problem_title);
        grid_problem = (GridView) views.findViewById(R.id.grid_problem);
        tv_content = (TextView) views.findViewById(R.id.tv_content);
        tv_comment_number = (TextView) views.findViewById(R.id.tv_comment_number);
        post_time = (TextView) views.findViewById(R.id.post_time);
        lin_bottom = (LinearLayout) views.findViewById(R.id.lin_bottom);

        ((TextView) findViewById(R.id.title_text)).setText("问题详情");
        ImageView titleLeft = (ImageView) findViewById(R.id.title_left);
        titleLeft.setVisibility(View.VISIBLE);
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getData(mPage);
        mUserProblemDetailAdapter = new UserProblemDetailAdapter(this, mDoctorClassDetailEntityList);
        listview.setAdapter(mUserProblemDetailAdapter);

        et_my_reply = (EditText) findViewById(R.id.et_my_reply);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(this);

        // Only pulling from the end is enabled, so the pull-down handler stays empty and more
        // replies come only from pull-up.
        PullHelp.setPR1(listview, new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // Passes mPage and not a fixed number, so each pull-up asks for the page after the
                // last one that returned rows.
                getData(mPage);
            }
        }, PullToRefreshBase.Mode.PULL_FROM_END);
    }

    /**
     * Parses the nested response (success, then map, then topicPo, then replyVo.list). It fills
     * the header from topicPo and merges the reply page into the shared list. pages == 1 replaces
     * the list and any other value appends.
     */
    private void getData(int pages) {
        List<RequestParams> paramsList = new ArrayList<>();
        paramsList.add(new RequestParams("tId", tid));
        paramsList.add(new RequestParams("pageNum", String.valueOf(pages)));
        // The page size goes under "currentPage" and the page number under "pageNum".
        paramsList.add(new RequestParams("currentPage", String.valueOf(limit)));

        OkHttpUtil.post("http://203.0.113.10:8080/xjpp_war/postController/PatientTopicInf.do", paramsList, new ResultCallback(
                new ResponseListener() {
                    @Override
                    public void onSuccess(Object result) {
                        Log.e("MyproblemDetail", "" + result);


                        JSONObject jsonObject = JSON.parseObject(result.toString());
                        // success is compared as a string, so a missing field takes the error
                        // branch and shows the server's "message".
                        String success = jsonObject.getString("success");
                        if ("true".equals(success)) {
                            String map = jsonObject.getString("map");
                            JSONObject jsonObjectmMap = JSON.parseObject(map);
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


                            // Strips every square bracket so a bracketed list becomes
                            // comma-separated URLs; "[a.jpg,b.jpg]" becomes "a.jpg,b.jpg" and
                            // splits into two grid items.
                            String imgUrlw = imgUrls.replaceAll("[\\[\\]]", "");
                            Log.e("qw2qw", imgUrlw);
                            if (!TextUtils.isEmpty(imgUrlw)) {
                                List<String> results = Arrays.asList(imgUrlw.split(","));
                                grid_problem.setVisibility(View.VISIBLE);
                                grid_problem.setAdapter(new ImagelineAdapter(UserProblemDetailActivity.this, results));

                            } else {
                                // Without images the grid is hidden so it leaves no empty space in
                                // the header.
                                grid_problem.setVisibility(View.GONE);
                            }

                            tv_content.setVisibility(View.GONE);

                            // The header title shows tText, the topic body.
                            tv_problem_title.setText(tText);
                            post_time.setText("创建时间：" + tCreateTime);


                            // Replies are read only when replyVo and its list are non-empty.
                            // Otherwise the existing reply list and mPage stay as they were.
                            if (!TextUtils.isEmpty(replyVo)) {
                                JSONObject jsonObjectmreplyVo = JSON.parseObject(replyVo);

                                String list = jsonObjectmreplyVo.getString("list");
                                if (!TextUtils.isEmpty(list)) {

                                    List<DoctorClassDetailEntity> mDoctorClassDetailEntityLists = JSONArray.parseArray(list, DoctorClassDetailEntity.class);
                                    // Page 1 clears old rows first, so a reload after posting does
                                    // not duplicate entries.
                                    if (pages == 1) {
                                        mDoctorClassDetailEntityList.clear();
                                        mDoctorClassDetailEntityList.addAll(mDoctorClassDetailEntityLists);
                                    } else {
                                        mDoctorClassDetailEntityList.addAll(mDoctorClassDetailEntityLists);
                                    }
                                    // Example: page 1 returns 10 rows, so mPage becomes 2. Page 2
                                    // returns 0 rows, so mPage stays 2 and the next pull-up asks
                                    // for page 2 again.
                                    if (mDoctorClassDetailEntityLists.size() > 0) {
                                        mPage++;
                                    }
                                    mUserProblemDetailAdapter.notifyDataSetChanged();

                                }
                            }


                            // Called after success here and in the error and failure branches too,
                            // so the refresh indicator is reset whatever the outcome.
                            PullHelp.lvRefresh(listview);

                            // Uses the server's answerNumber only when replies are loaded, and
                            // also hides lin_bottom then. With no replies it shows 0.
                            if (mDoctorClassDetailEntityList.size()>0){


                                tv_comment_number.setText("回答 "+answerNumber);
                                lin_bottom.setVisibility(View.GONE);
                            }else {
                                tv_comment_number.setText("回答 0");
                            }

                        } else {
                            Toast.makeText(UserProblemDetailActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            PullHelp.lvRefresh(listview);
                        }
                    }

                    @Override
                    public void onFailure(Object error) {
                        // A null error skips the detailed toast, but the generic failure toast
                        // always shows.
                        if (error != null) {
                            Toast.makeText(UserProblemDetailActivity.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
                        }
                        ToastUtil.toast(UserProblemDetailActivity.this, "获取失败！");
                        PullHelp.lvRefresh(listview);
                    }
                }));
    }

    /**
     * Only the send button is handled. An empty reply is rejected locally and no request is made.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure:

                if (TextUtils.isEmpty(et_my_reply.getText().toString())) {
                    Toast.makeText(this, "请输入评论内容", Toast.LENGTH_SHORT).show();
                } else {
                    postCommit();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Posts the typed text with tid and the stored username. On success it clears the input and
     * reloads page 1 from scratch.
     */
    private void postCommit() {
        SharedPreferences preferences;
        preferences = getSharedPreferences("DOCTORINFO", MODE_PRIVATE);
        // Defaults to an empty string if no username was saved under "DOCTORINFO".
        String nickname = preferences.getString("username", "");

        List<RequestParams> paramsList = new ArrayList<>();
        paramsList.add(new RequestParams("tId", tid));
        paramsList.add(new RequestParams("rText", et_my_reply.getText().toString()));
        paramsList.add(new RequestParams("username", nickname));


        OkHttpUtil.post("http://203.0.113.10:8080/xjpp_war/postController/replyTopic.do", paramsList, new ResultCallback(new ResponseListener() {
            @Override
            public void onSuccess(Object result) {

                Log.e("DoctorClassDetail", "" + result);
                JSONObject jsonObject = JSON.parseObject(result.toString());
                String success = jsonObject.getString("success");
                if ("true".equals(success)) {
                    et_my_reply.setText(null);
                    Toast.makeText(UserProblemDetailActivity.this, "评论上传成功", Toast.LENGTH_SHORT).show();
                    // mPage is set back to 1 so later pull-ups continue from the refreshed first
                    // page.
                    mPage = 1;
                    getData(1);

                } else {
                    Toast.makeText(UserProblemDetailActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Object error) {
                if (error != null) {
                    Toast.makeText(UserProblemDetailActivity.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
                }
                ToastUtil.toast(UserProblemDetailActivity.this, "上传失败！");
            }
        }));
    }

}
