/*
 * Plots heart-rate readings taken during sleep, received as a JSON array string under the
 * "heartrates" extra. Each element's heartrate becomes a float point labelled with its createDate,
 * and an empty or missing extra gives the chart no data.
 */
package com.alnonix.zfyl.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alnonix.zfyl.R;
import com.alnonix.zfyl.base.BaseActivity;
import com.alnonix.zfyl.entity.HeartEntity;
import com.alnonix.zfyl.view.ShowDataView;

import java.util.ArrayList;
import java.util.List;

public class SleepHeartRateActivity extends BaseActivity {
    private ShowDataView sdv;
    private String heartrates;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.sleep_heart_rate_activity);
        initView();
    }

    private void initView() {
        heartrates = getIntent().getStringExtra("heartrates");
        ImageView title_left = (ImageView) findViewById(R.id.title_left);
        TextView title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText("睡眠时心率");
        title_left.setVisibility(View.VISIBLE);
        title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Index-aligned local lists: entry i of mHeartList and of timeHeartList belong to the same
        // reading.
        ArrayList<Float> mHeartList = new ArrayList<>();
        ArrayList<String> timeHeartList = new ArrayList<>();
        ArrayList<String> dateList = new ArrayList<>();
        sdv = (ShowDataView) findViewById(R.id.sdv);
        if (!TextUtils.isEmpty(heartrates)) {
            List<HeartEntity> mHeartEntityList = JSONArray.parseArray(heartrates, HeartEntity.class);
            for (int i = 0; i < mHeartEntityList.size(); i++) {
                // heartrate must be a numeric string: "72" becomes 72.0f, while null or other text
                // makes Float.parseFloat throw.
                mHeartList.add(Float.parseFloat(mHeartEntityList.get(i).getHeartrate()));
                String time = mHeartEntityList.get(i).getCreateDate();
                timeHeartList.add(time);
            }
            // The one heart-rate series fills every value slot of the chart, and the date list is
            // passed empty.
            sdv.setDataLists(mHeartList, mHeartList, mHeartList, timeHeartList, dateList, mHeartList);
        }
    }
}
