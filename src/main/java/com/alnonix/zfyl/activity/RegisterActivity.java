/*
 * Runs a two-step phone sign-up: the user first requests an SMS code for the entered phone, then
 * submits the form to have that code checked by the server. The code button and the submit button
 * both go through onClick, which calls getvVerificationCode or judge. judge validates the fields
 * locally before postVerification sends the phone and code. Only a reply whose "code" is "1" leads
 * to register, which opens ChoiceRoleActivity with the name, password and phone and closes this
 * screen. Every step reads the EditText fields again when it runs, so the latest typed values are
 * what gets used.
 */
package com.alnonix.zfyl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alnonix.zfyl.R;
import com.alnonix.zfyl.base.BaseActivity;
import com.alnonix.zfyl.utils.CommonUtil;
import com.alnonix.zfyl.utils.CountDownTimerUtils;
import com.alnonix.zfyl.utils.JudgePhoneNumber;
import com.alnonix.zfyl.utils.OkHttpUtil;
import com.alnonix.zfyl.utils.RequestParams;
import com.alnonix.zfyl.utils.ResponseListener;
import com.alnonix.zfyl.utils.ResultCallback;
import com.alnonix.zfyl.utils.ToastUtil;
import com.alnonix.zfyl.view.VerificationCodeButton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_name;
    private EditText et_pwd;
    private EditText et_pwd_again;
    private EditText et_identify_code;
    private EditText et_phone;
    /**
     * Button that asks for the SMS code; after a successful request it is also handed to
     * CountDownTimerUtils, so the countdown is shown on it.
     */
    private VerificationCodeButton mVerificationCodeButton;
    //=========================初始化==============//
    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_register);
        // initView has to run after setContentView, because findViewById searches the inflated
        // layout and would find nothing before it.
        initView();
    }
    //=========================布局==============//
    private void initView() {
        //注册
        et_name = (EditText) findViewById(R.id.et_nickname);
        et_pwd_again = (EditText) findViewById(R.id.et_pwd_again);
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        et_identify_code = (EditText) findViewById(R.id.et_identify_code);
        et_phone = (EditText) findViewById(R.id.et_phone);
        //  返回按钮
        ImageView title_left = (ImageView) findViewById(R.id.title_left);
        title_left.setVisibility(View.VISIBLE);
        title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
//        标题
        TextView title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText("注册");
        //  获取验证码
        mVerificationCodeButton = (VerificationCodeButton) findViewById(R.id.get_verification_code);
        // The code button and the submit button both use this activity as their listener, so
        // onClick tells them apart by view id.
        mVerificationCodeButton.setOnClickListener(this);
        //验证身份
        TextView btn_login = (TextView) findViewById(R.id.btn_login);
        btn_login.setOnClickListener(this);
    }

    //=========================点击事件==============//
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.get_verification_code:
                getvVerificationCode();
                break;
            case R.id.btn_login:
                judge();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in a fixed order, and only the first failing check shows a toast, so at most one
     * message appears and nothing is sent. For example, with a valid phone, a name and a code
     * filled in, and passwords "abc" and "abd", the mismatch toast appears and no request goes
     * out. The phone must pass both isPhoneNumberValid and isMobileNO before the request is sent.
     */
    private void judge() {
        if (TextUtils.isEmpty(et_phone.getText().toString())){
            Toast.makeText(this,"请输入电话号码",Toast.LENGTH_SHORT).show();
        }else if (!JudgePhoneNumber.isPhoneNumberValid(et_phone.getText().toString())){
            Toast.makeText(this,"请输入正确的电话号码",Toast.LENGTH_SHORT).show();
        }else if (TextUtils.isEmpty(et_name.getText().toString())){
            Toast.makeText(this,"请输入用户名   ",Toast.LENGTH_SHORT).show();
        }else if (TextUtils.isEmpty(et_identify_code.getText().toString())){
            Toast.makeText(this,"请输入验证码",Toast.LENGTH_SHORT).show();
        }else if (TextUtils.isEmpty(et_pwd.getText().toString())){
            Toast.makeText(this,"请输入正确的密码",Toast.LENGTH_SHORT).show();
        }else if (!et_pwd.getText().toString().equals(et_pwd_again.getText().toString())){
            Toast.makeText(this,"两次密码输入不一致",Toast.LENGTH_SHORT).show();
        }else if (!JudgePhoneNumber.isMobileNO(et_phone.getText().toString())){
            Toast.makeText(this,"请输入正确的手机号",Toast.LENGTH_SHORT).show();
        }else{
            // No account is created here; register is reached only from the success callback of
            // postVerification, once the server accepts the code.
            postVerification(et_phone.getText().toString(),et_identify_code.getText().toString());
        }
    }

    //注册之前判断用户名有没有注册过 ，不能相同
    private void checkUser() {
        String url_part="andrioRegisterController/checkUser.do";
        List<RequestParams> params=new ArrayList<>();
        params.add(new RequestParams("username", et_name.getText().toString()));
        params.add(new RequestParams("password", CommonUtil.md5(et_pwd.getText().toString())));
        params.add(new RequestParams("secretKey", CommonUtil.md5("YOUR_SECRET_KEY")));
        OkHttpUtil.post("http://203.0.113.10:8080/xjpp_war/" + url_part, params,
                new ResultCallback(new ResponseListener() {
                    @Override
                    public void onSuccess(final Object result) {
                        // Toasts and field reads are posted with runOnUiThread so they run on the
                        // main thread, whichever thread delivers the callback.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject jsonObject=new JSONObject((String) result);
                                    String msg=jsonObject.getString("message");
                                    int code=jsonObject.getInt("code");
                                    // For example, a reply with code 0 only shows its message,
                                    // while code 1 goes straight on to postVerification.
                                    if (code==0){
                                        if (msg!=null){
                                            ToastUtil.toast(RegisterActivity.this,msg);
                                        }
                                    }else {
                                        postVerification(et_phone.getText().toString(),et_identify_code.getText().toString());
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    ToastUtil.toast(RegisterActivity.this, "请重新输入用户名");
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(Object error) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.toast(RegisterActivity.this, "注册失败，请重试！");
                            }
                        });
                    }
                }));
    }

    /**
     * Sends the phone as guardianPhone and the typed code as codes. The reply is parsed with
     * fastjson, and its "code" field decides the outcome. If it is "1", register runs on the UI
     * thread; any other value shows the server's "message".
     */
    private void postVerification(String phone,String code) {
        List<RequestParams> params = new ArrayList<>();
        params.add(new RequestParams("guardianPhone", phone));

        params.add(new RequestParams("codes", code));

        OkHttpUtil.post("http://203.0.113.10:8080/xjpp_war/shortMessageController/getSsmVerification.do", params,
                new ResultCallback(new ResponseListener() {

                    @Override
                    public void onSuccess(Object result) {
                        Log.e("result", "" + result);
                        com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSON.parseObject(result.toString());
                        object.getString("success");
                        // fastjson's getString turns a numeric 1 into "1" as well, so both a
                        // number and a string in the JSON pass this check.
                        if ("1".equals(object.getString("code"))) {
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    // 注册
                                    register(et_name.getText().toString(),et_pwd.getText().toString(),et_phone.getText().toString());
                                }
                            });
                        } else {
                            Toast.makeText(RegisterActivity.this, object.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Object error) {
                        if (error != null) {
                            Toast.makeText(RegisterActivity.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
                        }
                        // A failure always ends with the prompt to request a new code; when error
                        // is non-null, its text is shown first.
                        ToastUtil.toast(RegisterActivity.this, "请重新获取验证码！");
                    }
                }));
    }
    //  注册账号
    private void register(String name, String pwd, String phone) {
        Intent intent=new Intent(this,ChoiceRoleActivity.class);
        intent.putExtra("phone",phone);
        intent.putExtra("name",name);
        intent.putExtra("password",pwd);
        startActivity(intent);
        // finish takes this form off the back stack, so pressing back from ChoiceRoleActivity does
        // not return to it.
        finish();
    }
    //  请求获取验证码
    private void getvVerificationCode() {
        if (TextUtils.isEmpty(et_phone.getText().toString())){
            Toast.makeText(this,"请输入电话号码",Toast.LENGTH_SHORT).show();
        }else if (!JudgePhoneNumber.carrotUserName(et_name.getText().toString())){
            Toast.makeText(this,"用户名以字母开头",Toast.LENGTH_SHORT).show();
        }else{
            List<RequestParams> params = new ArrayList<>();
            params.add(new RequestParams("guardianPhone", et_phone.getText().toString()));
            OkHttpUtil.post("http://203.0.113.10:8080/xjpp_war/shortMessageController/getSsm.do", params,
                    new ResultCallback(new ResponseListener() {

                        @Override
                        public void onSuccess(Object result) {
                            Log.e("result", "" + result);
                            com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSON.parseObject(result.toString());
                            String success = object.getString("success");
                            // This endpoint signals success with the "success" field equal to
                            // "true", unlike verification, which checks "code" against "1".
                            if ("true".equals(success)) {
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        Toast.makeText(RegisterActivity.this, "验证码获取成功", Toast.LENGTH_SHORT).show();
                                        //开始计时
                                        CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(mVerificationCodeButton, 60000L, 1000L);
                                        mCountDownTimerUtils.start();
                                    }
                                });
                            } else {
                                Toast.makeText(RegisterActivity.this, object.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Object error) {
                            if (error != null) {
                                Toast.makeText(RegisterActivity.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
                            }
                            ToastUtil.toast(RegisterActivity.this, "验证码获取失败！");
                        }
                    }));
        }
    }


}
