/*
 * Lets the user set a new password for the phone number passed in as the "phone" extra. The back
 * arrow and the next button both go to onClick, and the button runs checkMX, which validates the
 * two fields and only then calls postModify. postModify posts the phone, an MD5 hash of the new
 * password and an MD5 hash of a fixed key. On a success flag it shows the server's message and
 * closes the screen, while a refusal or a failed request keeps the screen open for another try.
 */
package com.alnonix.zfyl.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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

public class SetPasswordActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Phone number from the starting intent, sent as guardianPhone; null if the extra was not
     * supplied.
     */
    private String phone;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_set_new_password);
        initView();
    }

    /**
     * The new password and its confirmation; checkMX requires both to be non-empty and equal
     * before anything is sent.
     */
    EditText new_password, entrue_new_password;

    private void initView() {
        phone = getIntent().getStringExtra("phone");
        TextView title = (TextView) findViewById(R.id.title_text);
        title.setText("设置新密码");
        ImageView title_left = (ImageView) findViewById(R.id.title_left);
        title_left.setVisibility(View.VISIBLE);
        title_left.setOnClickListener(this);
        TextView next = (TextView) findViewById(R.id.btn_to_next);
        next.setOnClickListener(this);
        new_password = (EditText) findViewById(R.id.new_password);
        entrue_new_password = (EditText) findViewById(R.id.entrue_new_password);
    }

    @Override
    public void onClick(View view) {
        // One listener serves both the back arrow and the next button, dispatched by view id.
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.btn_to_next:
                checkMX();
                break;
        }
    }

    /**
     * Checks in order that the new password is present, that the confirmation is present, then
     * that the two are equal, stopping at the first failure with its own toast. For example, "abc"
     * and "abd" pass the emptiness checks and stop at the mismatch toast; text is compared as
     * typed, with no trimming, so a trailing space makes two entries differ.
     */
    private void checkMX() {
        if (TextUtils.isEmpty(new_password.getText().toString())) {
            Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(entrue_new_password.getText().toString())) {
            Toast.makeText(this, "请再次输入新密码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(new_password.getText().toString())) {
            Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!new_password.getText().toString().equals(entrue_new_password.getText().toString())) {
            Toast.makeText(this, "两次密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }
        // Reached only when both fields hold the same non-empty text.
        postModify();
    }

    /**
     * Sends the reset request; the password goes out only as the value CommonUtil.md5 returns for
     * it.
     */
    private void postModify() {
        List<RequestParams> list = new ArrayList<>();
        list.add(new RequestParams("guardianPhone", phone));
        // Hashes the confirmation field; checkMX has already made it equal to the new-password
        // field, so either would give the same value.
        list.add(new RequestParams("password", CommonUtil.md5((entrue_new_password.getText().toString()))));
        // secretKey is the same value on every request, because its input is a fixed constant.
        list.add(new RequestParams("secretKey", CommonUtil.md5(("YOUR_SECRET_KEY"))));
        OkHttpUtil.post("http://203.0.113.10:8080/xjpp_war/andrioRegisterController/upatePatientregister.do", list, new ResultCallback(new
                                                                                                                                  ResponseListener() {
                                                                                                                                      @Override
                                                                                                                                      public void onSuccess(Object result) {
                                                                                                                                          Log.e("result", "" + result);
                                                                                                                                          JSONObject jsonObject = JSON.parseObject(result.toString());
                                                                                                                                          String success = jsonObject.getString("success");
                                                                                                                                          // On success the message toast and finish are posted
                                                                                                                                          // to the UI thread, so the screen closes only after
                                                                                                                                          // the server has confirmed the change.
                                                                                                                                          if ("true".equals(success)) {
                                                                                                                                              runOnUiThread(new Runnable() {
                                                                                                                                                  @Override
                                                                                                                                                  public void run() {
                                                                                                                                                      Toast.makeText(SetPasswordActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                                                                                                                                      finish();
                                                                                                                                                  }
                                                                                                                                              });

                                                                                                                                          } else {
                                                                                                                                              // On a refusal the server's message is shown and
                                                                                                                                              // both fields keep their contents.
                                                                                                                                              Toast.makeText(SetPasswordActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                                                                                                                          }
                                                                                                                                      }

                                                                                                                                      @Override
                                                                                                                                      public void onFailure(Object error) {
                                                                                                                                          // A non-null error is shown first, followed by a
                                                                                                                                          // fixed failure toast; the screen stays open.
                                                                                                                                          if (error != null) {
                                                                                                                                              Toast.makeText(SetPasswordActivity.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
                                                                                                                                          }
                                                                                                                                          ToastUtil.toast(SetPasswordActivity.this, "验证码获取失败！");
                                                                                                                                      }
                                                                                                                                  }));

    }
}
