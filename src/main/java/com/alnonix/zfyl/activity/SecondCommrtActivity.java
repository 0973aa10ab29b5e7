/*
 * Shows one comment and the replies under it, and lets the user post a new reply. The parent
 * comment arrives in the intent extras and is shown as a non-selectable list header. getDate loads
 * the replies by the parent's id and installs a new adapter. postCommit picks the username from
 * the preferences of the stored role, posts the reply, and on success clears the input and calls
 * getDate again so the new reply shows up.
 */
package com.alnonix.zfyl.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnonix.zfyl.R;
import com.alnonix.zfyl.adpter.SecondCommetAdapter;
import com.alnonix.zfyl.base.BaseActivity;
import com.alnonix.zfyl.entity.DoctorClassDetailEntity;
import com.alnonix.zfyl.utils.OkHttpUtil;
import com.alnonix.zfyl.utils.RequestParams;
import com.alnonix.zfyl.utils.ResponseListener;
import com.alnonix.zfyl.utils.ResultCallback;
import com.alnonix.zfyl.utils.ToastUtil;
import com.alnonix.zfyl.view.CircleImageView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class SecondCommrtActivity extends BaseActivity implements View.OnClickListener {
    private ListView mListView;
    private TextView tv_sure;
    /**
     * Replaced as a whole by each successful getDate, not appended to.
     */
    private List<DoctorClassDetailEntity> mSecondCommetEntitylist=new ArrayList<>();
    /**
     * Parent comment id from the "id" extra; it is sent as rRTId when loading replies and as rId
     * when posting one.
     */
    private String id;
    private String time;
    private String text;
    private String url_image;
    private String real_name;
    private EditText et_my_reply;
    /**
     * Looked up again on every postCommit, from whichever preferences file matches the stored
     * role.
     */
    String username;


    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.second_commit_activity);
        initView();
    }

    private void initView() {
        id = getIntent().getStringExtra("id");
        time = getIntent().getStringExtra("time");
        text = getIntent().getStringExtra("text");
        url_image = getIntent().getStringExtra("url_image");
        real_name = getIntent().getStringExtra("real_name");
        View views = LayoutInflater.from(this).inflate(R.layout.second_comment_top, null);
        CircleImageView iv_picture = (CircleImageView) views.findViewById(R.id.iv_picture);
        TextView tv_name = (TextView) views.findViewById(R.id.tv_name);
        TextView tv_time = (TextView) views.findViewById(R.id.tv_time);
        TextView tv_content = (TextView) views.findViewById(R.id.tv_content);
        mListView = (ListView) findViewById(R.id.listview);
        et_my_reply = (EditText) findViewById(R.id.et_my_reply);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        TextView tv_title= (TextView) findViewById(R.id.title_text);
        tv_title.setText("二级评论");
        ImageView title_left = (ImageView) findViewById(R.id.title_left);
        title_left.setVisibility(View.VISIBLE);
        title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The false flag makes the header non-selectable. It is added before any adapter exists,
        // since getDate sets the adapter only once its request returns.
        mListView.addHeaderView(views,null,false);
        //=================设置内容=====================//
        tv_name.setText(real_name);
        tv_content.setText(text);
        tv_time.setText(time);
        //================点击事件=== //==

        tv_sure.setOnClickListener(this);
        Glide.with(this).load(url_image).into(iv_picture);

        // Called last, so the header and all views are in place before any replies arrive.
        getDate();
    }

    /**
     * Posts rRTId and checks the reply's "success" field against "true". The "map" value is a JSON
     * string that is parsed again, and its "topicPo" array is mapped to DoctorClassDetailEntity
     * objects. Any other outcome shows the server's "message".
     */
    public void getDate() {
        List<RequestParams> params = new ArrayList<>();
        params.add(new RequestParams("rRTId", id));
        OkHttpUtil.post("http://203.0.113.10:8080/xjpp_war/postController/selectUerytwolevelreply.do", params,
                new ResultCallback(new ResponseListener() {

                    @Override
                    public void onSuccess(Object result) {
                        Log.e("result", "" + result);
                         com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSON.parseObject(result.toString());
                        String success = object.getString("success");
                        if ("true".equals(success)) {
                        String map1=  object.getString("map");
                            String topicPo = JSON.parseObject(map1).getString("topicPo");
                            mSecondCommetEntitylist = JSONArray.parseArray(topicPo, DoctorClassDetailEntity.class);
                            // Each load sets a new SecondCommetAdapter rather than updating the
                            // old one, and this is how the list refreshes after a post.
                            mListView.setAdapter(new SecondCommetAdapter(SecondCommrtActivity.this, mSecondCommetEntitylist));
                        } else {
                            Toast.makeText(SecondCommrtActivity.this, object.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Object error) {
                        if (error != null) {
                            Toast.makeText(SecondCommrtActivity.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
                        }
                        ToastUtil.toast(SecondCommrtActivity.this, "获取失败！");
                    }
                }));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_sure:
                // An empty reply only shows a prompt; postCommit runs only with some text entered.
                if (TextUtils.isEmpty(et_my_reply.getText().toString())){
                    Toast.makeText(this,"请输入评论内容",Toast.LENGTH_SHORT).show();
                }else {
                    postCommit();
                }
                break;
        }
    }

    /**
     * Chooses the preferences file from the stored role: "user" reads USERINFO, and every other
     * value reads DOCTORINFO. The reply is posted with the parent id, the typed text and that
     * username.
     */
    private void postCommit() {
        //  获取动态类型，医生和用户
        SharedPreferences preferences = getSharedPreferences("ROLE", MODE_PRIVATE);
        // The default is a single space, so a missing role falls into the else branch; for
        // example, no saved role means the username comes from DOCTORINFO.
        String role = preferences.getString("role", " ");
        if ("user".equals(role)) {
            SharedPreferences sp = getSharedPreferences("USERINFO", MODE_PRIVATE);
            username = sp.getString("username", " ");
        } else {
            SharedPreferences sp = getSharedPreferences("DOCTORINFO", MODE_PRIVATE);
            username = sp.getString("username", " ");
        }
        List<RequestParams> params = new ArrayList<>();
        params.add(new RequestParams("rId", id));
        params.add(new RequestParams("rRText", et_my_reply.getText().toString()));
        params.add(new RequestParams("username", username));
        OkHttpUtil.post("http://203.0.113.10:8080/xjpp_war/postController/replyPost.do", params,
                new ResultCallback(new ResponseListener() {

                    @Override
                    public void onSuccess(Object result) {
                        Log.e("DoctorClassDetail", "" + result);
                        JSONObject object = JSON.parseObject(result.toString());
                        String success = object.getString("success");
                        if ("true".equals(success)) {
                            // The input is cleared first, then getDate reloads the list so the new
                            // reply appears.
                            et_my_reply.setText(null);
                            Toast.makeText(SecondCommrtActivity.this,"评论上传成功",Toast.LENGTH_SHORT).show();
                            getDate();
                        } else {
                            Toast.makeText(SecondCommrtActivity.this, object.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Object error) {
                        if (error != null) {
                            Toast.makeText(SecondCommrtActivity.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
                        }
                        ToastUtil.toast(SecondCommrtActivity.this, "上传失败！");
                    }
                }));
    }
}
