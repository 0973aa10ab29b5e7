/*
 * Holds the points that a BaseKChartAdapter chart draws. getDate gives each point's time and
 * getValues gives its four numbers, while addHeaderData and clear replace or empty the list and
 * then notify the chart.
 */
package com.alnonix.zfyl.chart;

import com.alnonix.zfyl.entity.DayilyData;
import com.github.tifezh.kchartlib.chart.BaseKChartAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 单日图表适配器：每点画高压、低压、最高心率、最低心率四条线
 */
public class DayilyAdapter extends BaseKChartAdapter {
    private final List<DayilyData> datas = new ArrayList<>();

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public Date getDate(int position) {
        return datas.get(position).getInCreateDate();
    }

    @Override
    public float[] getValues(int position) {
        DayilyData d = datas.get(position);
        // Index 0 is high pressure, 1 is low pressure, 2 is maximum heart rate and 3 is minimum
        // heart rate; each int is widened to float, e.g. 120 becomes 120.0.
        return new float[]{d.getInHighpressure(), d.getInLowpressure(), d.getInHeartrateMAX(), d.getInHeartrateMIN()};
    }

    /** 图表改为显示这批数据（调用方每次给出一整天/整段历史） */
    public void addHeaderData(List<? extends DayilyData> data) {
        // Clearing first makes the call a replacement, not an append: a call with 3 points
        // followed by one with 5 leaves 5 points.
        datas.clear();
        datas.addAll(data);
        notifyDataSetChanged();
    }

    public void clear() {
        datas.clear();
        notifyDataSetChanged();
    }
}
