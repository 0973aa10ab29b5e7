/*
 * Completes sign-up by choosing a role. The phone, name and password come from the launching
 * intent's extras. The patient or doctor button sends them to the register endpoint with the role
 * string "patient" or "doctor". On a "true" success reply the screen closes and the user returns
 * to the screen below it; otherwise the server's message or a retry toast appears and the user can
 * pick again.
 */
package com.alnonix.zfyl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnonix.zfyl.R;
import com.alnonix.zfyl.base.BaseActivity;
import com.alnonix.zfyl.utils.CommonUtil;
import com.alnonix.zfyl.utils.OkHttpUtil;
import com.alnonix.zfyl.utils.RequestParams;
import com.alnonix.zfyl.utils.ResponseListener;
import com.alnonix.zfyl.utils.ResultCallback;
import com.alnonix.zfyl.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择身份（患者 / 医生）并注册账号，成功后回到登录页
 */
public class ChoiceRoleActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_choice_role);
        ((TextView) findViewById(R.id.title_text)).setText("选择身份");
        findViewById(R.id.title_left).setVisibility(View.VISIBLE);
        findViewById(R.id.title_left).setOnClickListener(this);
        findViewById(R.id.btn_patient).setOnClickListener(this);
        findViewById(R.id.btn_doctor).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The back arrow falls to default and closes the screen without registering.
        switch (v.getId()) {
            case R.id.btn_patient:
                register("patient");
                break;
            case R.id.btn_doctor:
                register("doctor");
                break;
            default:
                finish();
                break;
        }
    }

    /**
     * dataPri carries the chosen role string unchanged. The other values are read from the intent
     * on each tap, so a failed attempt can be repeated with the same data.
     */
    private void register(String dataPri) {
        Intent intent = getIntent();
        List<RequestParams> params = new ArrayList<>();
        params.add(new RequestParams("guardianPhone", intent.getStringExtra("phone")));
        params.add(new RequestParams("username", intent.getStringExtra("name")));
        // Only the CommonUtil.md5 result of the password is sent in this request, not the typed
        // text.
        params.add(new RequestParams("password", CommonUtil.md5(intent.getStringExtra("password"))));
        params.add(new RequestParams("dataPri", dataPri));
        OkHttpUtil.post("http://203.0.113.10:8080/xjpp_war/andrioRegisterController/register.do", params,
                new ResultCallback(new ResponseListener() {
                    @Override
                    public void onSuccess(Object result) {
                        JSONObject object = JSON.parseObject(result.toString());
                        if ("true".equals(object.getString("success"))) {
                            ToastUtil.toast(mContext, "注册成功，请登录");
                            finish();
                        } else {
                            ToastUtil.toast(mContext, object.getString("message"));
                        }
                    }

                    @Override
                    public void onFailure(Object error) {
                        ToastUtil.toast(mContext, "注册失败，请重试！");
                    }
                }));
    }
}
