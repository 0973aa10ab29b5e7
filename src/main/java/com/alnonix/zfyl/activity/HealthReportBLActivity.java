/*
 * Shows a medical record sheet as a column of "label：value" rows. The caller's extra "json" is
 * parsed into PatientNstrumentBLEntity. showSheet then turns it back into a JSONObject and walks a
 * flat array of key and label pairs, inflating one row per pair. The CG and YQ sheets subclass
 * this and call showSheet with their own entity and pair array.
 */
package com.alnonix.zfyl.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnonix.zfyl.R;
import com.alnonix.zfyl.base.BaseActivity;
import com.alnonix.zfyl.entity.PatientNstrumentBLEntity;

/**
 * 病历单：把调用方传来的单子（extra "json"）逐项显示为 “名称：值”
 */
public class HealthReportBLActivity extends BaseActivity {
    /**
     * Entries alternate: entry key, then display label. The length must stay even because
     * showSheet reads fields[i + 1] for each even i.
     */
    private static final String[] FIELDS = {"hospital", "医院", "patientname", "患者名", "patientage", "年龄",
            "patientsex", "性别", "treatmentcard", "就诊卡", "patientsimcard", "身份证", "patientnation", "社区",
            "swatchnumber", "病历编号", "patientmarriage", "婚姻", "patientwork", "职业", "allergymedicine", "过敏药物",
            "patientsign", "身高", "patientquestion", "主诉", "clinictime", "就诊时间", "clinicdepartment", "科室",
            "clinicdoctor", "就诊医生", "assitinspect", "检查", "diagnosis", "诊断", "handling", "处置",
            "pharmacy", "取药", "remarks", "备注"};

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        showSheet(JSON.parseObject(getIntent().getStringExtra("json"), PatientNstrumentBLEntity.class), FIELDS);
    }

    protected void showSheet(Object sheet, String[] fields) {
        setContentView(R.layout.activity_health_report);
        ((TextView) findViewById(R.id.title_text)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.title_left).setVisibility(View.VISIBLE);
        findViewById(R.id.title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A null sheet becomes an empty object, so every row still appears, showing only its
        // label.
        JSONObject values = sheet == null ? new JSONObject() : (JSONObject) JSON.toJSON(sheet);
        LinearLayout lin_rows = (LinearLayout) findViewById(R.id.lin_rows);
        // The loop steps by two. At i = 0 it looks up "hospital" and labels it "医院", and the last
        // pair gives "备注：" plus the remarks value.
        for (int i = 0; i < fields.length; i += 2) {
            String value = values.getString(fields[i]);
            TextView row = (TextView) View.inflate(this, R.layout.health_report_row, null);
            // A null value prints as empty text rather than the word null.
            row.setText(fields[i + 1] + "：" + (value == null ? "" : value));
            lin_rows.addView(row);
        }
    }
}
