package com.alnonix.zfyl.entity;

/**
 * One day of the history chart (a DuoTian summary); the mileage is a number.
 */
public class OneDayilyData extends DayilyData {

    public void setMileage(float mileage) {
        setMileage(String.valueOf(mileage));
    }
}
