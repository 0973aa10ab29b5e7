/*
 * Shows an instrument check sheet through the inherited showSheet. It parses extra "json" as
 * PatientNstrumentYQEntity and labels the rows with this class's own pairs.
 */
package com.alnonix.zfyl.activity;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alnonix.zfyl.entity.PatientNstrumentYQEntity;

/**
 * 仪器检查单
 */
public class HealthReportYQActivity extends HealthReportBLActivity {
    /**
     * This array hides the parent's FIELDS. Each key must name a property of the YQ entity, or its
     * row shows a blank value, and the length must stay even.
     */
    private static final String[] FIELDS = {"hospital", "医院", "patientname", "患者名", "patientage", "年龄",
            "patientsex", "性别", "treatmentcard", "就诊卡", "patientnation", "社区", "bednumber", "治疗卡",
            "equipment", "检查项目编号", "equipmentitem", "检查项目号", "itemnumber", "项目编号", "bodyparts", "检查部位",
            "reporttime", "检查时间", "reporttimeHour", "时间", "clinicdepartment", "检查科室", "cfarewelldoctor", "检查医生",
            "clinicaldiagnosis", "临床诊断", "clinicdoctor", "临床医生", "ultrasonicSee", "所见", "ultrasonicPrompt", "提示",
            "picturedescription", "图片描述", "recorddoctor", "记录医生"};

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        showSheet(JSON.parseObject(getIntent().getStringExtra("json"), PatientNstrumentYQEntity.class), FIELDS);
    }
}
