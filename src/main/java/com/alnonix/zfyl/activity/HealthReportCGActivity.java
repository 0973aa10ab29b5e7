/*
 * Shows a routine check sheet through the inherited showSheet. It parses extra "json" as
 * PatientNstrumentCGEntity and labels the rows with this class's own pairs.
 */
package com.alnonix.zfyl.activity;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alnonix.zfyl.entity.PatientNstrumentCGEntity;

/**
 * 常规检查单
 */
public class HealthReportCGActivity extends HealthReportBLActivity {
    /**
     * This array hides the parent's FIELDS and is only passed by this class's initContentView; it
     * must keep an even length of key, then label.
     */
    private static final String[] FIELDS = {"hospital", "就诊医院", "patientname", "患者名", "patientage", "年龄",
            "patientsex", "性别", "treatmentcard", "就诊卡", "patientsimcard", "身份证", "patientnation", "社区",
            "swatchnumber", "编号", "patientmarriage", "婚育", "patientwork", "职业", "allergymedicine", "过敏药物",
            "clinictime", "初诊时间", "clinictimeHour", "时间", "clinicdepartment", "科室", "clinicdoctor", "接诊医生",
            "patientsign", "主诉", "patientquestion", "体检", "assitinspect", "检查", "diagnosis", "诊断",
            "pharmacy", "取药", "remarks", "备注"};

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        showSheet(JSON.parseObject(getIntent().getStringExtra("json"), PatientNstrumentCGEntity.class), FIELDS);
    }
}
