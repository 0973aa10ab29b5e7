/*
 * Point for kchartlib's IMinuteLine chart: price feeds the main line, avg the red line, volume
 * getButtonDataValue and time the date axis. Its public fields are written directly.
 */
package com.alnonix.zfyl.chart;

import com.github.tifezh.kchartlib.chart.entity.IMinuteLine;

import java.util.Date;

public class MinuteLineEntity implements IMinuteLine {
    public float price;//价格
    public float avg;//均线
    public float volume;//交易量
    public Date time;//时间
    @Override
    public float getRedLineValue() {
        return avg;
    }

    @Override
    public float getLineValue() {
        return price;
    }

    @Override
    public Date getDate() {
        return time;
    }

    @Override
    public float getButtonDataValue() {
        return volume;
    }
}
