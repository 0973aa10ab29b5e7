/*
 * Login screen for both patients and doctors. On start it reads the isLogin flag and role from the
 * USERINFO and DOCTORINFO preference files and may jump straight to the matching home screen.
 * Otherwise it wires up the form. A login request sends the phone number, the MD5 of the password
 * and the stored CID. On success it saves the profile in the preference file for the returned
 * role, then signs in to JMessageClient with the same username and the plain password. Navigation
 * happens only when that second login succeeds.
 */
package com.alnonix.zfyl.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnonix.zfyl.R;
import com.alnonix.zfyl.entity.ProductVO;
import com.alnonix.zfyl.utils.CommonUtil;
import com.alnonix.zfyl.utils.JudgePhoneNumber;
import com.alnonix.zfyl.utils.OkHttpUtil;
import com.alnonix.zfyl.utils.RequestParams;
import com.alnonix.zfyl.utils.ResponseListener;
import com.alnonix.zfyl.utils.ResultCallback;
import com.alnonix.zfyl.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends Activity implements View.OnClickListener {

	/**
	 * Phone number used as the login id; stays null when initView navigates away before binding
	 * the form.
	 */
	private EditText etNickName;
	private EditText etPwd;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initView();
	}

	private void initView() {
		SharedPreferences userinfo = getSharedPreferences("USERINFO", Context.MODE_PRIVATE);
		// Patient and doctor sessions live in separate preference files, each with its own isLogin
		// flag and dataPri role.
		Boolean isLogin = userinfo.getBoolean("isLogin", false);
		SharedPreferences doctorNFO = getSharedPreferences("DOCTORINFO", Context.MODE_PRIVATE);
		Boolean isLogins = doctorNFO.getBoolean("isLogin", false);
		// A stored patient session skips the form and goes straight to UserActivity.
		if (isLogin) {
			if ("patient".equals(userinfo.getString("dataPri", ""))) {
				Intent intent = new Intent(LoginActivity.this, UserActivity.class);
				startActivity(intent);
				finish();
			}
		} else {
			etNickName = findViewById(R.id.et_nickname);
			etPwd = findViewById(R.id.et_pwd);
			// Pre-fills the last user name from CommonUtil; the doctor branch below does not.
			etNickName.setText(CommonUtil.getUserName());
			TextView tv_forget_pwd = findViewById(R.id.tv_forget_pwd);
			tv_forget_pwd.setOnClickListener(this);
			TextView btn_to_regist = findViewById(R.id.btn_to_regist);
			btn_to_regist.setOnClickListener(this);
			findViewById(R.id.btn_login).setOnClickListener(this);
		}
		if (isLogins) {
			if ("doctor".equals(doctorNFO.getString("dataPri", ""))) {
				Intent intent = new Intent(LoginActivity.this, DoctorActivity.class);
				startActivity(intent);
				finish();
			}
		} else {
			// This else runs whenever the doctor flag is false, so the same views are bound again.
			// It is the only binding path when the patient flag is set but the stored role is not
			// "patient".
			etNickName = findViewById(R.id.et_nickname);
			etPwd = findViewById(R.id.et_pwd);
			TextView tv_forget_pwd = findViewById(R.id.tv_forget_pwd);
			tv_forget_pwd.setOnClickListener(this);
			TextView btn_to_regist = findViewById(R.id.btn_to_regist);
			btn_to_regist.setOnClickListener(this);
			findViewById(R.id.btn_login).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_forget_pwd:
				Intent intent = new Intent(LoginActivity.this, GetVertionCodeActiivity.class);
				startActivity(intent);
				break;
			case R.id.btn_to_regist:
				Intent intent1 = new Intent(LoginActivity.this, RegisterActivity.class);
				startActivity(intent1);
				break;
			case R.id.btn_login:
				judgeNumber();
				break;
		}
	}

	private void judgeNumber() {
		// Checks run in order: empty username, phone format, empty password. The first failure
		// shows a toast and stops before any request.
		if (TextUtils.isEmpty(etNickName.getText().toString())) {
			Toast.makeText(this, "请输入用户名", Toast.LENGTH_SHORT).show();
			return;
		}
		boolean phoneNumberValid = JudgePhoneNumber.isPhoneNumberValid(etNickName.getText().toString());
		if (!phoneNumberValid) {
			Toast.makeText(this, "请填写正确的电话号码", Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(etPwd.getText().toString())) {
			Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
			return;
		}
		Login();
	}


	/**
	 * 登录后台
	 */
	private void Login() {
		SharedPreferences userinfo = getSharedPreferences("USERINFO", Context.MODE_PRIVATE);
		// CID comes from USERINFO and defaults to an empty string when none was stored.
		String CID = userinfo.getString("CID", "");
		List<RequestParams> mData = new ArrayList<>();
		mData.add(new RequestParams("guardianPhone", etNickName.getText().toString()));
		// Only the MD5 digest of the password goes to the server; loginJM later uses the plain
		// text.
		mData.add(new RequestParams("password", CommonUtil.md5(etPwd.getText().toString())));
		mData.add(new RequestParams("CID", CID));
		OkHttpUtil.post("http://203.0.113.10:8080/xjpp_war/andrioLoginController/doctorLogin.do", mData, new ResultCallback(new ResponseListener() {
			@Override
			public void onSuccess(Object result) {
				JSONObject jsonObject = JSON.parseObject(String.valueOf(result));
				String code = jsonObject.getString("code");
				// A code of "1" means success; any other code shows the server's message.
				if ("1".equals(code)) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(LoginActivity.this, "登陆成功", Toast.LENGTH_SHORT).show();
						}
					});
					// Patient data goes to USERINFO and doctor data to DOCTORINFO. A role matching
					// neither stores nothing and never reaches loginJM.
					if ("patient".equals(jsonObject.getString("dataPri"))) {
						SharedPreferences.Editor edit = getSharedPreferences("USERINFO", Context.MODE_PRIVATE).edit();
						edit.putBoolean("isLogin", true);
						edit.putString("dataPri", jsonObject.getString("dataPri"));
						String map = jsonObject.getString("map");
						JSONObject jsonObjectmap = JSON.parseObject(map);
						//获取产品编号
						String products = jsonObject.getString("products");
						// Only the first product is used. Its product number is stored as
						// BindingId, and isBinding records whether any product was returned.
						if (!TextUtils.isEmpty(products) && !"[]".equals(products)) {
							List<ProductVO> mList = JSONArray.parseArray(products, ProductVO.class);
							ProductVO mProductVO = mList.get(0);
							String deviceId = mProductVO.getProductNo();
							String bindingId = String.valueOf(mProductVO.getId());

							edit.putString("BindingId", deviceId);
							edit.putBoolean("isBinding", true);
							edit.apply();
						} else {
							edit.putBoolean("isBinding", false);
						}
						// registeredUser is a JSON string nested inside map. Its id is what
						// InspectionReportActivity later sends as the patient id.
						String registeredUser = jsonObjectmap.getString("registeredUser");
						JSONObject jsonObjectregisteredUser = JSON.parseObject(registeredUser);
						edit.putString("username", jsonObjectregisteredUser.getString("username"));
						edit.putString("id", jsonObjectregisteredUser.getString("id"));
						edit.putString("userImgUrl", jsonObjectregisteredUser.getString("userImgUrl"));
						edit.putString("score", jsonObjectregisteredUser.getString("score"));
						edit.apply();
						// The patient role is passed as "user", the string loginJM compares
						// against.
						loginJM(jsonObjectregisteredUser.getString("username"), "user");
					}
					if ("doctor".equals(jsonObject.getString("dataPri"))) {
						SharedPreferences.Editor edit = getSharedPreferences("DOCTORINFO", Context.MODE_PRIVATE).edit();
						edit.putBoolean("isLogin", true);
						edit.putString("dataPri", jsonObject.getString("dataPri"));
						String map = jsonObject.getString("map");
						String registeredUser = JSON.parseObject(map).getString("registeredUser");
						JSONObject jsonObjectregisteredUser = JSON.parseObject(registeredUser);
						edit.putString("username", jsonObjectregisteredUser.getString("username"));
						edit.putString("id", jsonObjectregisteredUser.getString("id"));
						edit.putString("userImgUrl", jsonObjectregisteredUser.getString("userImgUrl"));
						edit.apply();
						loginJM(jsonObjectregisteredUser.getString("username"), "doctor");
					}
				} else {
					Toast.makeText(LoginActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(final Object error) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ToastUtil.toast(LoginActivity.this, String.valueOf(error));
					}
				});
			}
		}));
	}

	/**
	 * 登录极光
	 */
	private void loginJM(String username, final String role) {
		// The IM login reuses the username and the unhashed password from the field, so both
		// logins depend on the same text.
		JMessageClient.login(username, etPwd.getText().toString(), new BasicCallback() {
			@Override
			public void gotResult(int responseCode, String LoginDesc) {
				//返回码为0 登录成功
				if (responseCode == 0) {
					if ("user".equals(role)) {
						Intent intent = new Intent(LoginActivity.this, UserActivity.class);
						startActivity(intent);
						finish();
					} else if ("doctor".equals(role)) {
						Intent intent = new Intent(LoginActivity.this, DoctorActivity.class);
						startActivity(intent);
						finish();
					}
				} else {
					// On IM failure, the isLogin flag in the matching file is cleared so the next
					// launch shows the form again; the other stored fields are left in place.
					getSharedPreferences("user".equals(role) ? "USERINFO" : "DOCTORINFO", Context.MODE_PRIVATE).edit().putBoolean("isLogin", false).apply();
					ToastUtil.toast(LoginActivity.this, LoginDesc);
				}
			}
		});
	}
}
