/*
 * Shows blood-pressure readings taken during sleep on a ShowDataView chart; they arrive as a JSON
 * array under the "bloodPressurecreate" extra. Each element's high and low pressure become floats,
 * and its record date becomes the point label. An empty or missing extra leaves the chart without
 * data.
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

public class SleepBloodActivity extends BaseActivity {
    /**
     * Parallel lists: index i in each holds the high value, low value and time of the same
     * reading.
     */
    ArrayList<Float> mBloodHighList = new ArrayList<>();
    ArrayList<Float> mBloodLowList = new ArrayList<>();
    ArrayList<String> dateList = new ArrayList<>();
    ArrayList<String> timeBloodList = new ArrayList<>();
    private ShowDataView sdv;
    private String bloodPressurecreate;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.sleep_blood_activity);
        initView();
    }
    private void initView() {
        sdv = (ShowDataView) findViewById(R.id.sdv);
        bloodPressurecreate = getIntent().getStringExtra("bloodPressurecreate");
        ImageView title_left = (ImageView) findViewById(R.id.title_left);
        TextView title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText("睡眠时血压");
        title_left.setVisibility(View.VISIBLE);
        title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        if (!TextUtils.isEmpty(bloodPressurecreate)) {
            List<HeartEntity> mHeartEntityList = JSONArray.parseArray(bloodPressurecreate, HeartEntity.class);
            for (int i = 0; i < mHeartEntityList.size(); i++) {
                // Both pressures must be numeric strings, since Float.parseFloat throws on null or
                // non-numeric text; for example, "120" gives 120.0f.
                mBloodHighList.add(Float.parseFloat(mHeartEntityList.get(i).getHighpressure()));
                mBloodLowList.add(Float.parseFloat(mHeartEntityList.get(i).getLowpressure()));
                String time = mHeartEntityList.get(i).getBloodPressurecreateDate();
                timeBloodList.add(time);
            }
            // The high list fills three of the series slots, and dateList is passed empty.
            sdv.setDataLists(mBloodHighList, mBloodLowList, mBloodHighList, timeBloodList, dateList, mBloodHighList);

        }
    }
}
