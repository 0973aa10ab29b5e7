/*
 * Shows the departments fetched from the server in a grid and hands the chosen one back to the
 * caller. initData posts a request with no parameters, reads map.doctorDepartmentPos into
 * sesionSelectList and sets a new grid adapter over it. A tap returns descName and departmentCode
 * in the result intent with result code 1 and closes the screen.
 */
package com.alnonix.zfyl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnonix.zfyl.R;
import com.alnonix.zfyl.adpter.SectionSelectAdapter;
import com.alnonix.zfyl.base.BaseActivity;
import com.alnonix.zfyl.entity.SectionSelectBean;
import com.alnonix.zfyl.utils.OkHttpUtil;
import com.alnonix.zfyl.utils.RequestParams;
import com.alnonix.zfyl.utils.ResponseListener;
import com.alnonix.zfyl.utils.ResultCallback;
import com.alnonix.zfyl.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SectionSelectActivity extends BaseActivity {
	
	private GridView grideView;
	
	@Override
	protected void initContentView(Bundle savedInstanceState) {
		setContentView(R.layout.section_select_activity);
		initView();
	}

	/**
	 * Replaced by the parsed list on each successful response; until then it is empty and the grid
	 * has no adapter, so no tap can index into it.
	 */
	List<SectionSelectBean> sesionSelectList = new ArrayList<>();
	
	private void initData() {
		List<RequestParams> paramsList = new ArrayList<>();
		OkHttpUtil.post("http://203.0.113.10:8080/xjpp_war/andrioRegisterController/getDepartmentInfo.do", paramsList, new ResultCallback(new
				   ResponseListener() {
					   @Override
					   public void onSuccess(Object result) {
						   Log.e("result", "" + result);
						   JSONObject jsonObject = JSON.parseObject(result.toString());
						   String success = jsonObject.getString("success");
						   if ("true".equals(success)) {
							   String map = jsonObject.getString("map");
							   String doctorDepartmentPos = JSON.parseObject(map).getString("doctorDepartmentPos");
							   // A fresh adapter is set rather than an old one notified, because
							   // the parse replaces the list reference itself.
							   sesionSelectList = JSONArray.parseArray(doctorDepartmentPos, SectionSelectBean.class);
							   //数据更新“刷新”显示
							   grideView.setAdapter(new SectionSelectAdapter(sesionSelectList, SectionSelectActivity.this));

						   } else {
							   Toast.makeText(SectionSelectActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
						   }
					   }

					   @Override
					   public void onFailure(Object error) {
						   if (error != null) {
							   Toast.makeText(SectionSelectActivity.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
						   }
						   // The error text, when present, is followed by a fixed failure message,
						   // and the grid stays empty.
						   ToastUtil.toast(SectionSelectActivity.this, "获取失败！");
					   }
				   }));
	}
	
	private void initView() {
		grideView = (GridView) findViewById(R.id.grideView);
		TextView tv_sort = (TextView) findViewById(R.id.title_text);
		tv_sort.setText("科室选择");
		ImageView title_left = (ImageView) findViewById(R.id.title_left);
		title_left.setVisibility(View.VISIBLE);
		tv_sort = (TextView) findViewById(R.id.tv_sort);
		title_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		// The request is sent before the click listener is set; taps only become possible once the
		// adapter from the response fills the grid.
		initData();
		grideView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				Intent intent = new Intent();
				intent.putExtra("descName", sesionSelectList.get(position).getDescName());
				intent.putExtra("departmentCode", sesionSelectList.get(position).getDepartmentCode());
				// Result code 1 rather than RESULT_OK (-1), so the caller has to check for 1 to
				// pick up descName and departmentCode.
				setResult(1, intent);
				SectionSelectActivity.this.finish();
			}
		});
	}

}
