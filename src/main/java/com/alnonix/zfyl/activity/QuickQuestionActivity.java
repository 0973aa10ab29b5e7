/*
 * Lets a patient ask a question with a topic, text and department. Tapping the department label
 * opens SectionSelectActivity for a result; a reply with result code 1 stores its departmentCode
 * and shows its descName. Submit checks that topic and text are filled and a department is chosen,
 * then posts all three with the patient's username. On success it reopens MyProblemActivity with
 * FLAG_ACTIVITY_CLEAR_TOP and closes itself.
 */
package com.alnonix.zfyl.activity;

import android.content.Intent;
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
 * 患者快速提问：标题、内容、科室
 */
public class QuickQuestionActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_topic;
    private EditText et_text;
    private TextView tv_department;
    /**
     * This stays null until a department is picked, and submit refuses to post while it is empty.
     */
    private String departmentCode;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_quick_question);
        ((TextView) findViewById(R.id.title_text)).setText("快速提问");
        findViewById(R.id.title_left).setVisibility(View.VISIBLE);
        findViewById(R.id.title_left).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        et_topic = (EditText) findViewById(R.id.et_topic);
        et_text = (EditText) findViewById(R.id.et_text);
        tv_department = (TextView) findViewById(R.id.tv_department);
        tv_department.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_department:
                startActivityForResult(new Intent(this, SectionSelectActivity.class), 0);
                break;
            case R.id.btn_submit:
                // Topic and text are checked before the department, so each tap shows only one
                // toast.
                if (TextUtils.isEmpty(et_topic.getText().toString()) || TextUtils.isEmpty(et_text.getText().toString())) {
                    ToastUtil.toast(this, "请输入标题和内容");
                } else if (TextUtils.isEmpty(departmentCode)) {
                    ToastUtil.toast(this, "请选择科室");
                } else {
                    post();
                }
                break;
            default:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as returning from the picker without a choice, keeps the previous
        // department.
        if (resultCode == 1 && data != null) {
            departmentCode = data.getStringExtra("departmentCode");
            tv_department.setText(data.getStringExtra("descName"));
        }
    }

    private void post() {
        List<RequestParams> params = new ArrayList<>();
        // The username comes from USERINFO, the patient preferences, with an empty string when it
        // is absent.
        params.add(new RequestParams("username", getSharedPreferences("USERINFO", MODE_PRIVATE).getString("username", "")));
        params.add(new RequestParams("tTopic", et_topic.getText().toString()));
        params.add(new RequestParams("tText", et_text.getText().toString()));
        params.add(new RequestParams("departmentCode", departmentCode));
        OkHttpUtil.post("http://203.0.113.10:8080/xjpp_war/postController/createTopic.do", params,
                new ResultCallback(new ResponseListener() {
                    @Override
                    public void onSuccess(Object result) {
                        JSONObject object = JSON.parseObject(result.toString());
                        if ("true".equals(object.getString("success"))) {
                            ToastUtil.toast(mContext, "提问成功");
                            // 重新打开我的问题，列表带上新问题
                            startActivity(new Intent(mContext, MyProblemActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                            // FLAG_ACTIVITY_CLEAR_TOP removes screens above an existing
                            // MyProblemActivity; this explicit finish also closes the form when no
                            // such screen exists yet.
                            finish();
                        } else {
                            ToastUtil.toast(mContext, object.getString("message"));
                        }
                    }

                    @Override
                    public void onFailure(Object error) {
                        ToastUtil.toast(mContext, "提问失败！");
                    }
                }));
    }
}
