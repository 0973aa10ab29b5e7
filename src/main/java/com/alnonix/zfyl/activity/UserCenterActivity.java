/*
 * Loads and edits the signed-in user's profile, the patient's by default; DoctorCenterActivity
 * swaps in its own layout, preferences name, endpoints and field lists. On create it reads the
 * username from preferences, fetches the record from the find endpoint, prints the phone and fills
 * each edit box through show. Save posts the username plus each keys entry with its matching ids
 * box text to the change endpoint, then on success returns result code 10 and closes. The about
 * and notify links open their own screens.
 */
package com.alnonix.zfyl.activity;

import android.content.Intent;
import android.os.Bundle;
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
 * 患者个人信息：查看并修改，保存后 setResult(10) 让 UserActivity 刷新（DoctorCenterActivity 换成医生的）
 */
public class UserCenterActivity extends BaseActivity implements View.OnClickListener {
    private static final String URL = "http://203.0.113.10:8080/xjpp_war/andrioRegisterController/";
    /**
     * These protected fields are what a subclass replaces in its constructor; initContentView,
     * onClick and show read them.
     */
    protected int layout = R.layout.activity_user_center;
    protected String prefs = "USERINFO", find = "findPatientDetail.do", change = "changePatientDetailNoImg.do";
    /**
     * keys[i] names the value that is both read into and saved from box ids[i], so ids must list
     * boxes in the same order and have at least as many entries.
     */
    protected String[] keys = {"realname", "age", "sex", "height", "weight", "birthday", "address"};
    protected int[] ids = {R.id.et_realname, R.id.et_age, R.id.et_sex, R.id.et_height, R.id.et_weight,
            R.id.et_birthday, R.id.et_address};
    /**
     * The username is saved once on create and reused on save, so both requests use the same
     * account.
     */
    private String username;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(layout);
        ((TextView) findViewById(R.id.title_text)).setText("个人信息");
        findViewById(R.id.title_left).setVisibility(View.VISIBLE);
        findViewById(R.id.title_left).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
        findViewById(R.id.tv_about).setOnClickListener(this);
        findViewById(R.id.tv_notify).setOnClickListener(this);
        username = getSharedPreferences(prefs, MODE_PRIVATE).getString("username", "");
        List<RequestParams> params = new ArrayList<>();
        params.add(new RequestParams("username", username));
        OkHttpUtil.post(URL + find, params, new ResultCallback(new ResponseListener() {
            @Override
            public void onSuccess(Object result) {
                JSONObject object = JSON.parseObject(result.toString());
                if ("true".equals(object.getString("success"))) {
                    // The record sits under map.registeredUser in the reply.
                    JSONObject user = object.getJSONObject("map").getJSONObject("registeredUser");
                    ((TextView) findViewById(R.id.tv_phone)).setText("手机号：" + user.getString("guardianPhone"));
                    show(user);
                } else {
                    ToastUtil.toast(mContext, object.getString("message"));
                }
            }

            @Override
            public void onFailure(Object error) {
                ToastUtil.toast(mContext, "获取失败！");
            }
        }));
    }

    @Override
    public void onClick(View v) {
        // The about and notify links open their screens and leave this one open; only these two
        // ids and save avoid the finish below.
        if (v.getId() == R.id.tv_about || v.getId() == R.id.tv_notify) {
            startActivity(new Intent(this, v.getId() == R.id.tv_about ? AboutUsActivity.class : NotifyActivity.class));
            return;
        }
        if (v.getId() != R.id.btn_save) {
            finish();
            return;
        }
        List<RequestParams> params = new ArrayList<>();
        params.add(new RequestParams("username", username));
        // Every field is sent, edited or not, with the box's current text; an empty box sends an
        // empty string.
        for (int i = 0; i < keys.length; i++) {
            params.add(new RequestParams(keys[i], ((EditText) findViewById(ids[i])).getText().toString()));
        }
        OkHttpUtil.post(URL + change, params, new ResultCallback(new ResponseListener() {
            @Override
            public void onSuccess(Object result) {
                JSONObject object = JSON.parseObject(result.toString());
                if ("true".equals(object.getString("success"))) {
                    ToastUtil.toast(mContext, "保存成功");
                    // This is set before finish so the caller's onActivityResult receives 10.
                    setResult(10);
                    finish();
                } else {
                    ToastUtil.toast(mContext, object.getString("message"));
                }
            }

            @Override
            public void onFailure(Object error) {
                ToastUtil.toast(mContext, "保存失败！");
            }
        }));
    }

    /**
     * Subclasses override this to add fields after the shared ones are filled; a key missing from
     * the record shows as an empty box.
     */
    protected void show(JSONObject user) {
        for (int i = 0; i < keys.length; i++) {
            ((EditText) findViewById(ids[i])).setText(user.getString(keys[i]));
        }
    }
}
