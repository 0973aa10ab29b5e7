package com.alnonix.zfyl.entity;

/**
 * 历史图表的一天（DuoTian 汇总），里程为数字
 */
public class OneDayilyData extends DayilyData {

    public void setMileage(float mileage) {
        setMileage(String.valueOf(mileage));
    }
}
