/*
 * Parses the night's sleep record from the "json" extra once in initContentView and keeps it in
 * sleep, which both buttons read later. The turn-over count goes into a text view, and each
 * sleepVo entry's writhe value and start time become one point on the chart. The blood-pressure
 * and heart-rate buttons pass raw JSON strings from the record on to their screens, which parse
 * them themselves.
 */
package com.alnonix.zfyl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alnonix.zfyl.R;
import com.alnonix.zfyl.base.BaseActivity;
import com.alnonix.zfyl.entity.SleepEntity;
import com.alnonix.zfyl.entity.SleepVoEntity;
import com.alnonix.zfyl.view.ShowDataView;

import java.util.ArrayList;

/**
 * 睡眠数据：手表报告的睡眠图传来当晚的睡眠（extra "json"，即 checkSleepDetails 的 map.heartrate），
 * 显示翻身次数和睡眠中的翻身图，并进入睡眠时血压、睡眠时心率
 */
public class SleepDataActivity extends BaseActivity implements View.OnClickListener {
    private SleepEntity sleep;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.sleep_data_activity);
        ((TextView) findViewById(R.id.title_text)).setText("睡眠数据");
        findViewById(R.id.title_left).setVisibility(View.VISIBLE);
        findViewById(R.id.title_left).setOnClickListener(this);
        findViewById(R.id.tv_sleep_blood).setOnClickListener(this);
        findViewById(R.id.tv_sleep_heart).setOnClickListener(this);
        sleep = JSON.parseObject(getIntent().getStringExtra("json"), SleepEntity.class);
        ((TextView) findViewById(R.id.tv_movement)).setText("翻身次数：" + sleep.getMovementNumber());
        ArrayList<Float> writhe = new ArrayList<>();
        ArrayList<String> times = new ArrayList<>();
        // sleepVo is itself a JSON string, parsed a second time. Each writhe must be numeric, so
        // "4" gives 4.0f, and times stays index-aligned with writhe.
        for (SleepVoEntity vo : JSONArray.parseArray(sleep.getSleepVo(), SleepVoEntity.class)) {
            writhe.add(Float.parseFloat(vo.getWrithe()));
            times.add(vo.getStartDate());
        }
        ((ShowDataView) findViewById(R.id.sdv)).setDataLists(writhe, writhe, writhe, times, new ArrayList<String>(), writhe);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sleep_blood:
                startActivity(new Intent(this, SleepBloodActivity.class).putExtra("bloodPressurecreate", sleep.getBloodPressurecreate()));
                break;
            case R.id.tv_sleep_heart:
                startActivity(new Intent(this, SleepHeartRateActivity.class).putExtra("heartrates", sleep.getHeartrate()));
                break;
            // Any other id closes the screen; the back arrow is the only other view given this
            // listener.
            default:
                finish();
        }
    }
}
