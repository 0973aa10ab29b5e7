/*
 * Shows and edits a patient's monitoring settings: heart rate and blood pressure check values,
 * their alarm ranges, a broadcast time and up to four family phone numbers. On creation, initView
 * wires a list whose header and footer views hold the fixed fields, then getData loads the saved
 * settings for the stored username, fills the fields and builds the adapter over the returned
 * numbers. The numbers live in mFamilyContactManList, which addPhone, judge, postSet and MyAdapter
 * all share; each row writes its edited number back into its bean when its field loses focus.
 * Saving checks the required fields, sends every value as JSON and closes the screen when the
 * server answers code "1".
 */
package com.alnonix.zfyl.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnonix.zfyl.R;
import com.alnonix.zfyl.base.BaseActivity;
import com.alnonix.zfyl.entity.FamilyPhoneBean;
import com.alnonix.zfyl.utils.OkHttpUtil;
import com.alnonix.zfyl.utils.RequestParams;
import com.alnonix.zfyl.utils.ResponseListener;
import com.alnonix.zfyl.utils.ResultCallback;
import com.alnonix.zfyl.utils.ToastUtil;
import com.alnonix.zfyl.view.SlidingRemoveView;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 用户设置信息
 *
 */
public class UserSetingActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Header fields hold the check values and the broadcast time; tv_sos_num is only displayed and
	 * is not sent back on save.
	 */
	private EditText tv_heart;
	private TextView tv_sos_num;
	private EditText tv_blood_high;
	private EditText tv_blood_bottom;
	private TextView tv_push_time1;
	private EditText tv_push_time2;
	
	/**
	 * Footer fields for the alarm ranges; only tv_heart_rate_warning1 is required by postSet, the
	 * other five may be sent empty.
	 */
	private EditText tv_heart_rate_warning1;
	private EditText tv_heart_rate_warning2;
	private EditText tv_blood_pressure_warning1;
	private EditText tv_blood_pressure_warning2;
	private EditText tv_blood_pressure_warning3;
	private EditText tv_blood_pressure_warning4;
	
	private ImageView tv_heart_rate_warning;
	private ImageView iv_blood_pressure_warnin;
	private ImageView iv_blood_pressure_warning;
	/**
	 * Starts empty, then getData replaces it with the parsed server list. That same object becomes
	 * the adapter's data, so adds and removes through either reference are what postSet later
	 * reads.
	 */
	private List<FamilyPhoneBean> mFamilyContactManList = new ArrayList<>();

	private TextView tv_show_time;
	private ListView mListView;
	/**
	 * Assigned only on getData's success path, after the list has been replaced.
	 */
	private MyAdapter myAdapter;
	private RelativeLayout rel_add_phone;
	/**
	 * Rebuilt from scratch on each save, so no value from an earlier attempt carries over.
	 */
	private Map<String, Object> params;
	private String[] relativesnumber;
	private final static MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
	/**
	 * Serializes params into the save request body.
	 */
	Gson gson = new Gson();
	HashMap<Integer, String> hashMap = new HashMap<>();
	
	@Override
	protected void initContentView(Bundle savedInstanceState) {
		// The layout must be set first, since initView looks up views inside it.
		setContentView(R.layout.user_set);
		initView();
	}

	private void initView() {
		mListView = (ListView) findViewById(R.id.listView);
		((TextView) findViewById(R.id.title_text)).setText("设置");
		ImageView titleLeft = (ImageView) findViewById(R.id.title_left);
		titleLeft.setVisibility(View.VISIBLE);
		titleLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView tv_sort = (TextView) findViewById(R.id.tv_sort);
		tv_sort.setVisibility(View.VISIBLE);
		tv_sort.setText("保存");
		tv_sort.setOnClickListener(this);
		// Header and footer are inflated on their own, so their child fields are found on these
		// views rather than through the activity.
		View view = LayoutInflater.from(this).inflate(R.layout.set_lv_head, null);
		View view1 = LayoutInflater.from(this).inflate(R.layout.set_lv_foot, null);
		// Passing false makes these views unselectable; they are added here, before getData sets
		// the adapter.
		mListView.addHeaderView(view, null, false);
		mListView.addFooterView(view1, null, false);
		tv_heart = (EditText) view.findViewById(R.id.tv_heart);
		tv_sos_num = (TextView) view.findViewById(R.id.tv_sos_num);
		tv_blood_high = (EditText) view.findViewById(R.id.tv_blood_high);
		tv_blood_bottom = (EditText) view.findViewById(R.id.tv_blood_bottom);
		tv_push_time1 = (TextView) view.findViewById(R.id.tv_push_time1);
		tv_push_time1.setOnClickListener(this);
		tv_push_time2 = (EditText) view.findViewById(R.id.tv_push_time2);

		tv_heart_rate_warning1 = (EditText) view1.findViewById(R.id.tv_heart_rate_warning1);
		tv_heart_rate_warning2 = (EditText) view1.findViewById(R.id.tv_heart_rate_warning2);
		tv_blood_pressure_warning1 = (EditText) view1.findViewById(R.id.tv_blood_pressure_warning1);
		tv_blood_pressure_warning2 = (EditText) view1.findViewById(R.id.tv_blood_pressure_warning2);
		tv_blood_pressure_warning3 = (EditText) view1.findViewById(R.id.tv_blood_pressure_warning3);
		tv_blood_pressure_warning4 = (EditText) view1.findViewById(R.id.tv_blood_pressure_warning4);
		
		tv_heart_rate_warning = (ImageView) view1.findViewById(R.id.tv_heart_rate_warning);
		iv_blood_pressure_warnin = (ImageView) view1.findViewById(R.id.iv_blood_pressure_warnin);
		iv_blood_pressure_warning = (ImageView) view1.findViewById(R.id.iv_blood_pressure_warning);

		tv_heart_rate_warning.setOnClickListener(this);
		iv_blood_pressure_warnin.setOnClickListener(this);
		iv_blood_pressure_warning.setOnClickListener(this);
		rel_add_phone = (RelativeLayout) view1.findViewById(R.id.rel_add_phone);
		rel_add_phone.setOnClickListener(this);
		// The list is still empty at this point, so the add row starts visible.
		judge();

		// The request is asynchronous; the fields are filled only when the response arrives.
		getData();

	}

	/**
	 * Shows the add row while fewer than four numbers exist, for example 3 gives visible and 4
	 * gives gone. It runs after every load, add and delete, so the count limit is enforced only by
	 * hiding this row.
	 */
	private void judge() {
		if (mFamilyContactManList.size() < 4) {
			rel_add_phone.setVisibility(View.VISIBLE);
		} else {
			rel_add_phone.setVisibility(View.GONE);
		}
	}

	/**
	 * Appends a blank entry with the fixed user id "001". Its empty number makes postSet refuse to
	 * save until the row is filled, and a typed number reaches the bean only when the field loses
	 * focus.
	 */
	private void addPhone() {
		FamilyPhoneBean mFamilyPhoneBean = new FamilyPhoneBean();
		mFamilyPhoneBean.setRelativesnumber("");
		mFamilyPhoneBean.setUserId("001");
		mFamilyContactManList.add(mFamilyPhoneBean);
		judge();
		myAdapter.notifyDataSetChanged();
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_push_time1:
			showTimedialog2();
			break;
		case R.id.rel_add_phone:
			addPhone();
			break;
		case R.id.tv_heart_rate_warning:
			showdialog1();
			break;
		// Both blood pressure icons open the same dialog.
		case R.id.iv_blood_pressure_warnin:
			showdialog2();
			break;
		case R.id.iv_blood_pressure_warning:
			showdialog2();
			break;
		case R.id.tv_sort:
			mListView.clearFocus(); // a family number being typed is kept as its field loses focus
			postSet();
			break;
		default:
			break;
		}

	}
	
	/**
	 * Builds a 24-hour time picker; confirming writes the time into tv_push_time1, which postSet
	 * sends as dataBroadcastTime.
	 */
	private void showTimedialog2() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final LinearLayout view = (LinearLayout) getLayoutInflater().inflate(R.layout.time_dialog, null);
		final TimePicker timePicker = (TimePicker) view.findViewById(R.id.time_picker);
		timePicker.setIs24HourView(true);
		builder.setView(view);
		builder.setTitle("设置时间信息");

		builder.setPositiveButton("确  定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				int mHour = timePicker.getCurrentHour();
				int mMinute = timePicker.getCurrentMinute();
				// Zero-pads each part: hour 7 and minute 5 give "07:05", while 14 and 30 give
				// "14:30".
				tv_push_time1.setText((mHour < 10 ? "0" + mHour : mHour) + ":" + (mMinute < 10 ? "0" + mMinute : mMinute));
				dialog.cancel();
			}
		});
		builder.setNegativeButton("取  消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		builder.create().show();
	}
	
	/**
	 * Shows a fixed information dialog. setContentView comes after show so the custom layout
	 * replaces the dialog's own content rather than being overwritten when the dialog is created.
	 */
	private void showdialog1() {
		final AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
		alertDialog.show();
		alertDialog.setContentView(R.layout.layout_dialog_blood);
		// The close button is searched for in the dialog window, because the layout was set on the
		// window and not inflated here.
		TextView tv_close = (TextView) alertDialog.getWindow().findViewById(R.id.tv_close);
		tv_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				alertDialog.dismiss();
			}
		});
	}
	
	/**
	 * Same pattern as showdialog1, with the other dialog layout.
	 */
	private void showdialog2() {
		final AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
		alertDialog.show();
		alertDialog.setContentView(R.layout.layout_dialog_heart);
		TextView tv_close = (TextView) alertDialog.getWindow().findViewById(R.id.tv_close);
		tv_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				alertDialog.dismiss();
			}
		});
	}
	
	private void postSet() {
		
		// Checks run in order and stop at the first empty field with a toast: the lowest heart
		// rate alarm value, the heart rate, the high pressure, then the low pressure.
		if (TextUtils.isEmpty(tv_heart_rate_warning1.getText().toString())) {
			Toast.makeText(UserSetingActivity.this, "请输入心率预警值最低值", Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(tv_heart.getText().toString())) {
			Toast.makeText(UserSetingActivity.this, "请输入心率值", Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(tv_blood_high.getText().toString())) {
			Toast.makeText(UserSetingActivity.this, "请输入最高血压值", Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(tv_blood_bottom.getText().toString())) {
			Toast.makeText(UserSetingActivity.this, "请输入最低血压值", Toast.LENGTH_SHORT).show();
		} else {
			/**
			 * 获取亲情电话list
			 */
			ArrayList<String> list =new ArrayList<String>();
			// Any blank family number, such as a row just added, aborts the whole save with a
			// toast; otherwise the numbers are collected in list order.
			for (int i = 0; i < mFamilyContactManList.size(); i++) {
				if (TextUtils.isEmpty(mFamilyContactManList.get(i).getRelativesnumber())) {
					Toast.makeText(UserSetingActivity.this, "请输入电话号码", Toast.LENGTH_SHORT).show();
					return;
				}else {
					list.add(mFamilyContactManList.get(i).getRelativesnumber());
				}
			}
			/**
			 * list转字符串数数组
			 */
			String[] strings = new String[list.size()];
			 list.toArray(strings);
			 
			 // The id and username come from the USERINFO preferences and default to "" when they
			 // are absent.
			 SharedPreferences sharedPreferences = getSharedPreferences("USERINFO", Context.MODE_PRIVATE);
				String nickname = sharedPreferences.getString("username", "");
				String id = sharedPreferences.getString("id", "");
				params = new HashMap<>();
				params.put("id", id);
				params.put("username", nickname);
				params.put("heartRateMin", tv_heart_rate_warning1.getText().toString());
				params.put("heartRateMax", tv_heart_rate_warning2.getText().toString());
				params.put("pulseBigMin", tv_blood_pressure_warning1.getText().toString());
				params.put("pulseBigMax", tv_blood_pressure_warning2.getText().toString());
				params.put("pulseSmellMin", tv_blood_pressure_warning3.getText().toString());
				params.put("pulseSmellMax", tv_blood_pressure_warning4.getText().toString());
				params.put("dataBroadcastTime", tv_push_time1.getText().toString());
				params.put("checkPulseMax", tv_blood_high.getText().toString());
				params.put("checkPulseMin", tv_blood_bottom.getText().toString());
				params.put("checkHeartRate", tv_heart.getText().toString());
				// Gson writes this list as a JSON array of strings, for example ["111","222"];
				// every other value is sent as the field's text string.
				params.put("patientRelativesnumber", list);
				// The map becomes one JSON object whose keys are exactly the names put above.
				RequestBody requestBody = RequestBody.create(MEDIA_TYPE_JSON, gson.toJson(params));
				// OkHttp calls back on a background thread, so onResponse posts its toasts and
				// finish through runOnUiThread.
				OkHttpUtil.sendOkhttpPost("http://203.0.113.10:8080/xjpp_war//androidPatientController/updateSetting.do",
						requestBody, new okhttp3.Callback() {

							@Override
							public void onFailure(Call call, IOException e) {
								Log.e("UserSetingActivity", String.valueOf(e));
								ToastUtil.toast(UserSetingActivity.this, "失败！");
							}

							@Override
							public void onResponse(Call call, Response response) throws IOException {
								// The response body can be read only once, so the string is kept
								// and parsed from this copy.
								String successValue = response.body().string();
								JSONObject jsonobject = JSON.parseObject(successValue);
								String code = jsonobject.getString("code");
								final String message = jsonobject.getString("message");
								// Only code "1" counts as saved: a toast, then the screen closes.
								// Any other code shows the server's message and keeps the screen
								// open for correction.
								if ("1".equals(code)) {
									runOnUiThread(new Runnable() {

										@Override
										public void run() {
											Toast.makeText(UserSetingActivity.this, "设置保存成功", Toast.LENGTH_SHORT).show();
											finish();
										}
									});
								} else {
									runOnUiThread(new Runnable() {

										@Override
										public void run() {
											Toast.makeText(UserSetingActivity.this, message, Toast.LENGTH_SHORT).show();
										}
									});
								}
							}

						});
		}

	}
	
	/**
	 * Sends the stored username and expects success "true". The setting values sit under
	 * map.patientsetting, while the family numbers sit in patientRelativesnumbers at the top level
	 * of the response, not inside map.
	 */
	private void getData() {
		SharedPreferences sharedPreferences = getSharedPreferences("USERINFO", Context.MODE_PRIVATE);
		String nickname = sharedPreferences.getString("username", "");
		List<RequestParams> paramsList = new ArrayList<>();
		paramsList.add(new RequestParams("username", nickname));

		OkHttpUtil.post("http://203.0.113.10:8080/xjpp_war/androidPatientController/getSetting.do", paramsList,
				new ResultCallback(new ResponseListener() {

					@Override
					public void onSuccess(Object result) {
						Log.e("result", result + "");
						JSONObject jsonObject = JSON.parseObject(result.toString());
						String success = jsonObject.getString("success");
						if ("true".equals(success)) {
							String map = jsonObject.getString("map");
							JSONObject jsonObjectMap = JSON.parseObject(map);
							String patientsetting = jsonObjectMap.getString("patientsetting");
							JSONObject jsonObjectPatientsetting = JSON.parseObject(patientsetting);
							jsonObjectPatientsetting.getString("id");
							String heartRateMin = jsonObjectPatientsetting.getString("heartRateMin");
							String heartRateMax = jsonObjectPatientsetting.getString("heartRateMax");
							String pulseBigMin = jsonObjectPatientsetting.getString("pulseBigMin");
							String pulseBigMax = jsonObjectPatientsetting.getString("pulseBigMax");
							String pulseSmellMin = jsonObjectPatientsetting.getString("pulseSmellMin");
							String pulseSmellMax = jsonObjectPatientsetting.getString("pulseSmellMax");
							String checkPulseMax = jsonObjectPatientsetting.getString("checkPulseMax");
							String checkPulseMin = jsonObjectPatientsetting.getString("checkPulseMin");
							String checkHeartRate = jsonObjectPatientsetting.getString("checkHeartRate");
							String sos = jsonObjectPatientsetting.getString("sos");
							String dataBroadcastTime = jsonObjectPatientsetting.getString("dataBroadcastTime");
							jsonObjectPatientsetting.getString("relativesnumber");
							jsonObjectPatientsetting.getString("username");
							jsonObjectPatientsetting.getString("passPhoneNumber");
							
							// Each field takes the server string as it is; a missing key sets
							// null, which shows as empty text.
							tv_heart.setText(checkHeartRate);
							tv_blood_high.setText(checkPulseMax);
							tv_blood_bottom.setText(checkPulseMin);
							
							tv_push_time1.setText(dataBroadcastTime);
							
							tv_heart_rate_warning1.setText(heartRateMin);
							tv_heart_rate_warning2.setText(heartRateMax);
							tv_blood_pressure_warning1.setText(pulseBigMin);
							tv_blood_pressure_warning2.setText(pulseBigMax);
							tv_blood_pressure_warning3.setText(pulseSmellMin);
							tv_blood_pressure_warning4.setText(pulseSmellMax);
							tv_sos_num.setText(sos);

							String patientRelativesnumbers = jsonObject.getString("patientRelativesnumbers");
							// Replacing the list must happen before judge and the adapter, so that
							// both see the loaded numbers rather than the empty initial list.
							mFamilyContactManList = JSONArray.parseArray(patientRelativesnumbers, FamilyPhoneBean.class);
							judge();

							// The adapter keeps this same list object, so later edits through
							// mFamilyContactManList show up in the rows.
							myAdapter = new MyAdapter(mFamilyContactManList);
							mListView.setAdapter(myAdapter);

						} else {
							Toast.makeText(UserSetingActivity.this,jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
						}
					}
					@Override
					public void onFailure(Object error) {
						// A non-null error is shown first, then the fixed failure toast follows in
						// every case.
						if (error != null) {
							Toast.makeText(UserSetingActivity.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
						}
						ToastUtil.toast(UserSetingActivity.this, "验证码获取失败！");
					}
				}));
	}
	
	/**
	 * Caches a row's views in the row's tag so that recycled rows skip the lookups.
	 */
	private static class ViewHolder {
		SlidingRemoveView srv;
		TextView remove;
		TextView content;
		TextView tv_phone;
		EditText et_fmaily_num;

	}

	/**
	 * Holds the activity's list by reference rather than a copy, which keeps edits, deletes and
	 * the save all working on one set of beans.
	 */
	private class MyAdapter extends BaseAdapter {
		private List<FamilyPhoneBean> mData = new ArrayList<>();

		public MyAdapter(List<FamilyPhoneBean> mDatas) {
			this.mData = mDatas;
		}

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, so ids shift when a row above is removed.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row is inflated only when no recycled view is offered; recycled rows reuse the
			// holder stored in their tag.
			if (convertView == null) {
				convertView = View.inflate(getApplicationContext(), R.layout.item_select, null);
				holder = new ViewHolder();
				holder.srv = (SlidingRemoveView) convertView.findViewById(R.id.srv);
				holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
				holder.et_fmaily_num = (EditText) convertView.findViewById(R.id.et_fmaily_num);

				holder.remove = (TextView) convertView.findViewById(R.id.tv_remove);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final FamilyPhoneBean mFamilyPhoneBean = mData.get(position);
			// Recycled rows are rebound on every call, so the text always comes from the bean at
			// this position, never from the row's previous content.
			holder.et_fmaily_num.setText(mFamilyPhoneBean.getRelativesnumber());
			// Labels count from 1: position 0 is labelled number 1.
			holder.tv_phone.setText("亲情号码" + (position + 1) + "");
			// Setting the listener on each bind replaces the previous one, so a recycled field
			// saves into the bean it now shows. Text reaches the bean only when focus is lost, not
			// on each keystroke.
			holder.et_fmaily_num.setOnFocusChangeListener(new View.OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (!hasFocus) {
						mFamilyPhoneBean.setRelativesnumber(holder.et_fmaily_num.getText().toString());
					}
				}
			});

			holder.remove.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Removes the bean by identity rather than by index, then refreshes the rows
					// and reruns judge, so the add row comes back once fewer than four numbers
					// remain. The toast uses the position from when the row was bound.
					holder.srv.dismissRemoveView();
					mData.remove(mFamilyPhoneBean);
					Toast.makeText(UserSetingActivity.this, "已删除亲情号" + (position + 1) + "", Toast.LENGTH_SHORT).show();
					myAdapter.notifyDataSetChanged();
					judge();
				}
			});
			return convertView;
		}

	}
}
