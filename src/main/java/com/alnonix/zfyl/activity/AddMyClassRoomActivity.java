/*
 * Lets a doctor publish a class post. The title bar back arrow closes the screen. The submit
 * button, once both the topic and text boxes are non-empty, posts them with the doctor's stored
 * username to the publish endpoint. The screen closes only when the JSON reply's success field is
 * the string "true". Any other reply shows the server's message, and a request failure shows a
 * fixed toast while the form keeps its text.
 */
package com.alnonix.zfyl.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnonix.zfyl.R;
import com.alnonix.zfyl.base.BaseActivity;
import com.alnonix.zfyl.utils.OkHttpUtil;
import com.alnonix.zfyl.utils.RequestParams;
import com.alnonix.zfyl.utils.ResponseListener;
import com.alnonix.zfyl.utils.ResultCallback;
import com.alnonix.zfyl.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 医生发布课堂
 */
public class AddMyClassRoomActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_topic;
    private EditText et_text;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_my_class_room);
        ((TextView) findViewById(R.id.title_text)).setText("发布课堂");
        findViewById(R.id.title_left).setVisibility(View.VISIBLE);
        findViewById(R.id.title_left).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        et_topic = (EditText) findViewById(R.id.et_topic);
        et_text = (EditText) findViewById(R.id.et_text);
    }

    @Override
    public void onClick(View v) {
        // Every click other than submit closes the screen; here that is the back arrow.
        if (v.getId() != R.id.btn_submit) {
            finish();
        } else if (TextUtils.isEmpty(et_topic.getText().toString()) || TextUtils.isEmpty(et_text.getText().toString())) {
            ToastUtil.toast(this, "请输入标题和内容");
        } else {
            List<RequestParams> params = new ArrayList<>();
            // The username comes from the DOCTORINFO preferences; when it is absent an empty
            // string is sent rather than skipping the request.
            params.add(new RequestParams("username", getSharedPreferences("DOCTORINFO", MODE_PRIVATE).getString("username", "")));
            params.add(new RequestParams("topic", et_topic.getText().toString()));
            params.add(new RequestParams("text", et_text.getText().toString()));
            OkHttpUtil.post("http://203.0.113.10:8080/xjpp_war/postController/publicGuide.do", params,
                    new ResultCallback(new ResponseListener() {
                        @Override
                        public void onSuccess(Object result) {
                            JSONObject object = JSON.parseObject(result.toString());
                            // The literal goes first so a missing success field (null) falls into
                            // the else branch instead of throwing.
                            if ("true".equals(object.getString("success"))) {
                                ToastUtil.toast(mContext, "发布成功");
                                finish();
                            } else {
                                ToastUtil.toast(mContext, object.getString("message"));
                            }
                        }

                        @Override
                        public void onFailure(Object error) {
                            ToastUtil.toast(mContext, "发布失败！");
                        }
                    }));
        }
    }
}
