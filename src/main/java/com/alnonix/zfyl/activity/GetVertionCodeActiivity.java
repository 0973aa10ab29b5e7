/*
 * Verifies a phone number by SMS before a password reset. The get-code button sends the phone to
 * the SMS endpoint and, on success, starts a countdown on that button. The next button sends the
 * phone and the typed code to the verification endpoint. Only a reply whose code field is "1"
 * opens SetPasswordActivity with the phone as extra "phone" and closes this screen, so the new
 * password is tied to the number that passed. Both requests read the phone box at click time, so
 * the number can change between fetching and checking a code.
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
import com.alnonix.zfyl.utils.CountDownTimerUtils;
import com.alnonix.zfyl.utils.OkHttpUtil;
import com.alnonix.zfyl.utils.RequestParams;
import com.alnonix.zfyl.utils.ResponseListener;
import com.alnonix.zfyl.utils.ResultCallback;
import com.alnonix.zfyl.utils.ToastUtil;
import com.alnonix.zfyl.view.VerificationCodeButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 验证手机号（短信验证码），然后去设置新密码
 */
public class GetVertionCodeActiivity extends BaseActivity implements View.OnClickListener {
    private EditText et_phone;
    private EditText et_identify_code;
    private VerificationCodeButton mVerificationCodeButton;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_get_vertion_code);
        ((TextView) findViewById(R.id.title_text)).setText("验证手机号");
        findViewById(R.id.title_left).setVisibility(View.VISIBLE);
        findViewById(R.id.title_left).setOnClickListener(this);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_identify_code = (EditText) findViewById(R.id.et_identify_code);
        mVerificationCodeButton = (VerificationCodeButton) findViewById(R.id.get_verification_code);
        mVerificationCodeButton.setOnClickListener(this);
        findViewById(R.id.btn_to_next).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The phone is read once before the switch because both buttons need it; the back arrow
        // ignores it.
        String phone = et_phone.getText().toString();
        switch (v.getId()) {
            case R.id.get_verification_code:
                // An empty phone is caught here, so no SMS request goes out without a number.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.toast(this, "请输入电话号码");
                } else {
                    getCode(phone);
                }
                break;
            case R.id.btn_to_next:
                // The checks run phone first, then code, so each tap shows at most one toast.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.toast(this, "请输入电话号码");
                } else if (TextUtils.isEmpty(et_identify_code.getText().toString())) {
                    ToastUtil.toast(this, "请输入验证码");
                } else {
                    verify(phone, et_identify_code.getText().toString());
                }
                break;
            default:
                finish();
                break;
        }
    }

    private void getCode(String phone) {
        List<RequestParams> params = new ArrayList<>();
        params.add(new RequestParams("guardianPhone", phone));
        OkHttpUtil.post("http://203.0.113.10:8080/xjpp_war/shortMessageController/getSsm.do", params,
                new ResultCallback(new ResponseListener() {
                    @Override
                    public void onSuccess(Object result) {
                        JSONObject object = JSON.parseObject(result.toString());
                        if ("true".equals(object.getString("success"))) {
                            ToastUtil.toast(mContext, "验证码获取成功");
                            // The timer gets 60000 ms in total with 1000 ms ticks, which is 60
                            // one-second ticks on the button. It starts only after a success
                            // reply, so a failed request starts no countdown.
                            new CountDownTimerUtils(mVerificationCodeButton, 60000L, 1000L).start();
                        } else {
                            ToastUtil.toast(mContext, object.getString("message"));
                        }
                    }

                    @Override
                    public void onFailure(Object error) {
                        ToastUtil.toast(mContext, "验证码获取失败！");
                    }
                }));
    }

    /**
     * phone is final because the anonymous callback reads it later to pass it on to the next
     * screen.
     */
    private void verify(final String phone, String code) {
        List<RequestParams> params = new ArrayList<>();
        params.add(new RequestParams("guardianPhone", phone));
        params.add(new RequestParams("codes", code));
        OkHttpUtil.post("http://203.0.113.10:8080/xjpp_war/shortMessageController/getSsmVerification.do", params,
                new ResultCallback(new ResponseListener() {
                    @Override
                    public void onSuccess(Object result) {
                        JSONObject object = JSON.parseObject(result.toString());
                        // This reply is judged by its code field, not the success field that
                        // getCode checks. Any value other than "1", including a missing field,
                        // shows the server's message.
                        if ("1".equals(object.getString("code"))) {
                            Intent intent = new Intent(mContext, SetPasswordActivity.class);
                            intent.putExtra("phone", phone);
                            startActivity(intent);
                            finish();
                        } else {
                            ToastUtil.toast(mContext, object.getString("message"));
                        }
                    }

                    @Override
                    public void onFailure(Object error) {
                        // A request failure asks the user to fetch a new code rather than retry
                        // the same one.
                        ToastUtil.toast(mContext, "请重新获取验证码！");
                    }
                }));
    }
}
