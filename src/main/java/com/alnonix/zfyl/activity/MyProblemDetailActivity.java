/*
 * Shows one of the user's own questions with the answers it received, and lets the user score an
 * answering doctor. initView binds a header view into a pull-to-refresh list, then getData loads
 * page 1. getData posts the topic id, page number and page size, fills the header from the
 * returned topicPo object, and merges the replyVo list into mDoctorClassDetailEntityList, which
 * MyProblemDetailAdapter renders. Pulling up from the end loads the page held in mPage. A score
 * sent through postPf resets mPage to 1 and reloads, so both paths change the list and the page
 * counter.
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
import com.alnonix.zfyl.adpter.MyProblemDetailAdapter;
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

public class MyProblemDetailActivity extends BaseActivity implements View.OnClickListener {

    private PullToRefreshListView listview;
    private TextView tv_problem_title;
    private GridView grid_problem;
    private TextView tv_content;
    private TextView post_time;
    private MyProblemDetailAdapter mDoctorClassDetailAdapter;
    /**
     * Topic id from the launching intent's "tid" extra; it is sent with every page request and
     * with every score.
     */
    private String tid;
    private LinearLayout lin_bottom;
    private TextView tv_comment_number;
    private EditText et_my_reply;
    private TextView tv_sure;
    /**
     * Next page to request; it starts at 1 and grows only when a page returns at least one answer,
     * so after an empty page the next pull-up asks for the same page again.
     */
    private int mPage = 1;
    private LinearLayout lin_pl;
    /**
     * Page size, sent with each request under the "currentPage" key.
     */
    private int limit = 10;
    /**
     * Backing list of the adapter; getData replaces it for page 1 and appends to it for later
     * pages, and postPf looks answers up in it by position.
     */
    private List<DoctorClassDetailEntity> mDoctorClassDetailEntityList = new ArrayList<>();
    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.my_problem_detail_activity);
        initView();
    }

    private void initView() {
        tid = getIntent().getStringExtra("tid");
        // Inflated without a parent and added as a non-selectable header, so the question, its
        // images, time and answer count scroll with the answers.
        final View views = LayoutInflater.from(this).inflate(R.layout.doctor_class_detail_top, null);
        listview = (PullToRefreshListView) findViewById(R.id.listview);
        listview.getRefreshableView().addHeaderView(views,null,false);
        tv_problem_title = (TextView) views.findViewById(R.id.tv_problem_title);
        grid_problem = (GridView) views.findViewById(R.id.grid_problem);
        tv_content = (TextView) views.findViewById(R.id.tv_content);
        post_time = (TextView) views.findViewById(R.id.post_time);
        lin_bottom = (LinearLayout) views.findViewById(R.id.lin_bottom);
        tv_comment_number = (TextView) views.findViewById(R.id.tv_comment_number);
        TextView title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText("我的问题详情");
        ImageView title_left = (ImageView) findViewById(R.id.title_left);
        title_left.setVisibility(View.VISIBLE);
        title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        getData(mPage);
        mDoctorClassDetailAdapter = new MyProblemDetailAdapter(this, mDoctorClassDetailEntityList);
        listview.setAdapter(mDoctorClassDetailAdapter);
        et_my_reply = (EditText) findViewById(R.id.et_my_reply);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(this);
        lin_pl = (LinearLayout) findViewById(R.id.lin_pl);
        lin_pl.setVisibility(View.GONE);
        // PULL_FROM_END sets the list to be pulled from its end, and that handler loads the page
        // held in mPage.
        PullHelp.setPR1(listview, new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {

            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                getData(mPage);
            }
        }, PullToRefreshBase.Mode.PULL_FROM_END);
        // A rating tapped on an answer row arrives as the row position and the chosen score, and
        // is passed on to postPf.
        mDoctorClassDetailAdapter.setOnItemDzClickListener(new MyProblemDetailAdapter.onItemDzListener() {
            @Override
            public void onDzClick(int position, float num) {
                postPf(position,num);
            }
        });

    }
   /*
    post提交评分
     */
    private void postPf(int position,float num) {
        // The user id comes from the "USERINFO" preferences and is an empty string when none is
        // stored.
        SharedPreferences userInfo = getSharedPreferences("USERINFO", MODE_PRIVATE);
        String id = userInfo.getString("id", "");//userId 用户Id

        List<RequestParams> paramsList = new ArrayList<>();
        paramsList.add(new RequestParams("Tid", tid));
        // The float score is sent as its decimal string, e.g. 4.5f becomes "4.5" and 3f becomes
        // "3.0".
        paramsList.add(new RequestParams("Doctor_score", String.valueOf(num)+""));
        // The scored doctor is the author of the answer at this index, so position must index
        // mDoctorClassDetailEntityList directly.
        paramsList.add(new RequestParams("doctorId", mDoctorClassDetailEntityList.get(position).getrUserId()));
        paramsList.add(new RequestParams("userId", id));
        OkHttpUtil.post("http://203.0.113.10:8080/xjpp_war/postController/addDoctorScore.do", paramsList, new ResultCallback(new ResponseListener() {
            @Override
            public void onSuccess(Object result) {
                Log.e("MyproblemDetailpff", result+"");
                JSONObject jsonObject = JSON.parseObject(result.toString());
                String success = jsonObject.getString("success");
                if ("true".equals(success)) {
                    Toast.makeText(MyProblemDetailActivity.this,"评分成功！",Toast.LENGTH_SHORT).show();
                    // Resetting to page 1 makes getData clear and refill the list from the server;
                    // answers loaded past page 1 are dropped until the user pulls up again.
                    mPage = 1;
                    getData(mPage);
                }
            }
            @Override
            public void onFailure(Object error) {
                // The error text is shown when present, and the generic failure toast follows
                // either way.
                if(error!=null) {
                    Toast.makeText(MyProblemDetailActivity.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
                }
                ToastUtil.toast(MyProblemDetailActivity.this, "获取失败！");
            }
        }));
    }

    /**
     * Requests one page of the topic and its answers; pages decides whether the answers replace
     * the list (1) or extend it (any other value).
     */
    private void getData(int pages) {
        List<RequestParams> paramsList = new ArrayList<>();
        paramsList.add(new RequestParams("tId", tid));
        paramsList.add(new RequestParams("pageNum", String.valueOf(pages)));
        paramsList.add(new RequestParams("currentPage", String.valueOf(limit)));

        OkHttpUtil.post("http://203.0.113.10:8080/xjpp_war/postController/PatientTopicInf.do", paramsList, new ResultCallback(new ResponseListener() {
            @Override
            public void onSuccess(Object result) {
                Log.e("MyproblemDetail", result + "");
                JSONObject jsonObject = JSON.parseObject(result.toString());
                String success = jsonObject.getString("success");
                if ("true".equals(success)) {
                    // The response nests JSON inside strings: map holds topicPo, which holds the
                    // post fields and replyVo, and each level is parsed from the string of the one
                    // above.
                    String map = jsonObject.getString("map");
                    JSONObject jsonObjectmMap = JSON.parseObject(map);
                    String topicPo = jsonObjectmMap.getString("topicPo");
                    JSONObject jsonObjectmTopicPo = JSON.parseObject(topicPo);
                    String tId = jsonObjectmTopicPo.getString("tId");//帖子Id
                    String tUserId = jsonObjectmTopicPo.getString("tUserId");//帖子发帖人id
                    String tTopic = jsonObjectmTopicPo.getString("tTopic");//帖子标题
                    String tText = jsonObjectmTopicPo.getString("tText");//帖子内容

                    String tCreateTime = jsonObjectmTopicPo.getString("tCreateTime");//帖子创建时间
                    String tFlag = jsonObjectmTopicPo.getString("tFlag");//帖子类型：0：文字，1：语音，2：视频
                    String imgUrls = jsonObjectmTopicPo.getString("imgUrls");//图片地址
                    String count = jsonObjectmTopicPo.getString("count");//草稿箱人数
                    String answerNumber = jsonObjectmTopicPo.getString("answerNumber");//帖子回复人数
                    String username = jsonObjectmTopicPo.getString("username");//帖子发帖人username
                    String topicflag = jsonObjectmTopicPo.getString("topicflag");//类型（1为健康教育，2为求医问药）
                    String imgUrl = jsonObjectmTopicPo.getString("imgUrl");//图片地址

                    String replyVo = jsonObjectmTopicPo.getString("replyVo");//更多回复
                    String repostPos = jsonObjectmTopicPo.getString("repostPos");//发帖人
                    String descName = jsonObjectmTopicPo.getString("descName");//疾病分类
                    String userImgUrl = jsonObjectmTopicPo.getString("userImgUrl");//用户头像
                    String doctorUsername = jsonObjectmTopicPo.getString("doctorUsername");//回复人

                    String patientUsername = jsonObjectmTopicPo.getString("patientUsername");//回复人相
                    // Removes every square bracket, then splits on commas, e.g. "[a.jpg,b.jpg]"
                    // becomes "a.jpg,b.jpg" and then two image entries; an empty result hides the
                    // grid.
                    String imgUrlw = imgUrls.replaceAll("[\\[\\]]", "");
                    Log.e("qw2qw", imgUrlw);
                    if (!TextUtils.isEmpty(imgUrlw)) {
                        grid_problem.setVisibility(View.VISIBLE);
                        List<String> results = Arrays.asList(imgUrlw.split(","));
                        grid_problem.setAdapter(new ImagelineAdapter(MyProblemDetailActivity.this, results));
                    } else {
                        grid_problem.setVisibility(View.GONE);
                    }
                    // The separate content view is hidden, and the post body tText is shown in the
                    // title view instead.
                    tv_content.setVisibility(View.GONE);
                    tv_problem_title.setText(tText);
                    post_time.setText("创建时间：" + tCreateTime);

                    // Answers are read only when replyVo and its list are non-empty; otherwise the
                    // loaded list stays as it was.
                    if (!TextUtils.isEmpty(replyVo)) {
                        JSONObject jsonObjectmreplyVo = JSON.parseObject(replyVo);
                        String list = jsonObjectmreplyVo.getString("list");
                        if (!TextUtils.isEmpty(list)) {
                            List<DoctorClassDetailEntity> mDoctorClassDetailEntityLists =
                                    JSONArray.parseArray(list, DoctorClassDetailEntity.class);
                            // Example: page 1 returns 10 answers, so the list holds 10 and mPage
                            // becomes 2; a pull-up then fetches page 2, and 3 more answers make 13
                            // with mPage at 3.
                            if (pages == 1) {
                                mDoctorClassDetailEntityList.clear();
                                mDoctorClassDetailEntityList.addAll(mDoctorClassDetailEntityLists);
                            } else {
                                mDoctorClassDetailEntityList.addAll(mDoctorClassDetailEntityLists);
                            }
                            if (mDoctorClassDetailEntityLists.size() > 0) {
                                mPage++;
                            }
                            mDoctorClassDetailAdapter.notifyDataSetChanged();
                        }
                    }
                    // lvRefresh runs after a successful response, a refused request and a failure
                    // alike.
                    PullHelp.lvRefresh(listview);
                    // The count is the number of answers loaded so far, not the answerNumber
                    // field, e.g. 13 after the two pages above. The header's bottom bar is hidden
                    // once any answer is present and is left as it is otherwise.
                    if( mDoctorClassDetailEntityList.size()>0) {
                        tv_comment_number.setText("回答 " + String.valueOf(mDoctorClassDetailEntityList.size()));
                        lin_bottom.setVisibility(View.GONE);
                    }else{
                        tv_comment_number.setText("回答 0");
                    }

                } else {
                    // When success is not "true", the server's message is shown and the list is
                    // not touched.
                    Toast.makeText(MyProblemDetailActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    PullHelp.lvRefresh(listview);
                }
            }
            @Override
            public void onFailure(Object error) {
                if(error!=null) {
                    Toast.makeText(MyProblemDetailActivity.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
                }
                ToastUtil.toast(MyProblemDetailActivity.this, "获取失败！");
                PullHelp.lvRefresh(listview);
            }
        }));
    }

    @Override
    public void onClick(View view) {
    }

}
