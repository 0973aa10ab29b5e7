/*
 * Department picker for choosing a doctor. initData fetches the department list and, on success,
 * replaces sesionSelectList and sets a new SectionSelectAdapter on the grid. Tapping a department
 * opens SectionDoctorActivity with that department's code and name as extras. Tapping the search
 * field opens the same screen with no extras.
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

public class BindingDoctorActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Replaced as a whole by initData rather than filled in, so the click listener always reads
     * the list the current adapter was built from.
     */
    List<SectionSelectBean> sesionSelectList=new ArrayList<SectionSelectBean>();
    GridView gridview;
    @Override
    protected void initContentView(Bundle bundle){
        setContentView(R.layout.binding_doctor_activity);
        initView();
    }

    private void initView() {
        gridview = findViewById(R.id.gridview);
        TextView title = findViewById(R.id.title_text);
        title.setText("");
        ImageView lev_left = findViewById(R.id.title_left);
        lev_left.setVisibility(View.VISIBLE);
        lev_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The search field acts as a button to the doctor screen and is not used for typing here.
        super.findViewById(R.id.et_search).setOnClickListener(this);
        initData();
        // Until initData succeeds the grid has no adapter and no items, so no item clicks happen
        // before the list exists. The grid has no header, so position maps directly onto the list
        // index.
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SectionSelectBean mSectionSelectBean = sesionSelectList.get(position);
                String departmentCode = mSectionSelectBean.getDepartmentCode();
                String descName = mSectionSelectBean.getDescName();
                Intent intent=new Intent(BindingDoctorActivity.this,SectionDoctorActivity.class);
                intent.putExtra("departmentCode",departmentCode);
                intent.putExtra("descName",descName);
                startActivity(intent);
            }
        });
    }
    /**
     * Posts with an empty parameter list; the department array sits under map and then
     * doctorDepartmentPos in the reply.
     */
    private void initData() {
        List<RequestParams> list=new ArrayList<RequestParams>();
        OkHttpUtil.post("http://203.0.113.10:8080/xjpp_war/andrioRegisterController/getDepartmentInfo.do", list
                , new ResultCallback(new ResponseListener() {
            @Override
            public void onSuccess(Object t) {
                Log.e("result",""+t);
                JSONObject all = JSON.parseObject(t.toString());
                String success = all.getString("success");
                if ("true".equals(success)) {
                    String map = all.getString("map");
                    JSONObject obj=JSON.parseObject(map);
                    String doctorDepartmentPos = obj.getString("doctorDepartmentPos");
                    // A failed reply leaves the earlier list and adapter in place and only shows
                    // the server's message.
                    sesionSelectList=JSONArray.parseArray(doctorDepartmentPos, SectionSelectBean.class);
                    gridview.setAdapter(new SectionSelectAdapter(sesionSelectList,BindingDoctorActivity.this));
                } else {
                    Toast.makeText(BindingDoctorActivity.this, all.getString("message"), Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Object obj) {
                // The failure object is shown only when it is not null, but the generic toast
                // after it always shows.
                if (obj != null) {
                    Toast.makeText(BindingDoctorActivity.this, String.valueOf(obj), Toast.LENGTH_SHORT).show();
                }
                ToastUtil.toast(BindingDoctorActivity.this, "");
            }
        }));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.et_search:
                Intent intent=new Intent(BindingDoctorActivity.this,SectionDoctorActivity.class);
                startActivity(intent);
                break;
        }
    }
}
