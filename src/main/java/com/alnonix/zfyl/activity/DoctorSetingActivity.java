/*
 * Doctor settings screen with one switch that is loaded from and saved to the server, plus an
 * entry to the password change screen. initView sets the switch off, calls getSwitch to fetch the
 * stored value, and then attaches a listener that calls postState on each change. Both requests
 * identify the doctor by the "id" kept in the "DOCTORINFO" preferences. The switch maps checked to
 * "0" and unchecked to "1" in the "city" field.
 */
package com.alnonix.zfyl.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnonix.zfyl.R;
import com.alnonix.zfyl.base.BaseActivity;
import com.alnonix.zfyl.utils.OkHttpUtil;
import com.alnonix.zfyl.utils.RequestParams;
import com.alnonix.zfyl.utils.ResponseListener;
import com.alnonix.zfyl.utils.ResultCallback;
import com.alnonix.zfyl.utils.ToastUtil;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.List;

public class DoctorSetingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Switch that is checked exactly when the server's "city" value is "0".
     */
    private SwitchButton tol_second;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.doctor_seting_activity);
        initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.title_text)).setText("设置");
        ImageView title_left = (ImageView) findViewById(R.id.title_left);
        title_left.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_sort)).setText("保存");
        title_left.setVisibility(View.VISIBLE);
        title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.lin_modify_password).setOnClickListener(this);
        tol_second = (SwitchButton) findViewById(R.id.tol_second);
        // Set before the listener is attached below, so this reset sends nothing to the server.
        tol_second.setChecked(false);//设置是否开启
        // Fetches the saved state; until the response arrives, the switch shows off.
        getSwitch();
        tol_second.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Checked sends "0" and unchecked sends "1", the same mapping getSwitch reads
                // back.
                if (isChecked) {
                    postState("0");
                } else {
                    postState("1");
                }
            }
        });
    }

    /**
     * The parameter carries the switch value "0" or "1". It is posted with the doctor id from
     * "DOCTORINFO", which is empty if absent.
     */
    private void postState(String city) {
        SharedPreferences my_doctor = getSharedPreferences("DOCTORINFO", Context.MODE_PRIVATE);
        String id = my_doctor.getString("id", "");
        List<RequestParams> paramsList = new ArrayList<>();
        paramsList.add(new RequestParams("id", id));
        paramsList.add(new RequestParams("city", city));
        OkHttpUtil.post("http://203.0.113.10:8080/xjpp_war/andrioRegisterController/doctorUpdate.do", paramsList, new ResultCallback(new ResponseListener() {
            @Override
            public void onSuccess(Object result) {
                Log.e("result", result + "");
                JSONObject jsonObject = JSON.parseObject(result.toString());
                String success = jsonObject.getString("success");
                // Success gives no feedback; only a non-"true" answer shows the server's message.
                // The switch keeps its new position in either case.
                if (!"true".equals(success)) {
                    Toast.makeText(DoctorSetingActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(final Object error) {
                // The failure toast goes through runOnUiThread, so it is shown on the main thread
                // whichever thread runs the callback.
                DoctorSetingActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.toast(DoctorSetingActivity.this, String.valueOf(error));
                    }
                });
            }
        }));
    }

    /**
     * Reads the saved value, sending the doctor id under the "userId" key, whereas postState sends
     * it as "id".
     */
    private void getSwitch() {
        SharedPreferences my_doctor = getSharedPreferences("DOCTORINFO", Context.MODE_PRIVATE);
        String id = my_doctor.getString("id", "");
        List<RequestParams> paramsList = new ArrayList<>();
        paramsList.add(new RequestParams("userId", id));
        OkHttpUtil.post("http://203.0.113.10:8080/xjpp_war/andrioRegisterController/selectDoctorCity.do", paramsList, new ResultCallback(new ResponseListener() {
            @Override
            public void onSuccess(Object result) {
                Log.e("result", result + "");
                JSONObject jsonObject = JSON.parseObject(result.toString());
                String success = jsonObject.getString("success");
                if ("true".equals(success)) {
                    String map = jsonObject.getString("map");
                    JSONObject jsonObjectmMap = JSON.parseObject(map);
                    String departmentdoctor = jsonObjectmMap.getString("departmentdoctor");
                    // A missing or empty departmentdoctor leaves the switch in its current
                    // position.
                    if (!TextUtils.isEmpty(departmentdoctor)) {
                        JSONObject jsonObjectDepart = JSON.parseObject(departmentdoctor);
                        String city = jsonObjectDepart.getString("city");
                        // Only the exact string "0" turns the switch on; "1", any other value or a
                        // missing city turns it off.
                        if ("0".equals(city)) {
                            tol_second.setChecked(true);
                        } else {
                            tol_second.setChecked(false);
                        }
                    }
                } else {
                    Toast.makeText(DoctorSetingActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(final Object error) {
                DoctorSetingActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.toast(DoctorSetingActivity.this, String.valueOf(error));
                    }
                });
            }
        }));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_modify_password:
                // Opens GetVertionCodeActiivity for the password entry; this screen is not
                // finished, so it stays on the back stack.
                Intent second = new Intent(this, GetVertionCodeActiivity.class);
                startActivity(second);
                break;
        }
    }
}
