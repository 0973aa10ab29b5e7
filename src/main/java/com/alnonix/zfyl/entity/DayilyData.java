/*
 * One chart point, holding two blood pressure values, the maximum and minimum heart rate, exercise
 * figures and the time of the point. DayilyAdapter reads the four pressure and heart values and
 * inCreateDate. The int fields default to 0 and the String and Date fields to null until they are
 * set.
 */
package com.alnonix.zfyl.entity;

import java.util.Date;

/**
 * One point of the day chart (blood pressure, heart rate, exercise), filled from DanTian data.
 */
public class DayilyData {
    /**
     * Pressure and heart values are int, so a point never given a value draws as 0 in the chart.
     */
    private int inHighpressure;
    private int inLowpressure;
    private int inHeartrateMAX;
    private int inHeartrateMIN;
    private int writhe;
    private int calorie;
    private int thenumberofSteps;
    /**
     * Unlike the other figures, mileage is a String. OneDayilyData adds a float overload that
     * stores String.valueOf of the value, e.g. 3.5f becomes "3.5".
     */
    private String mileage;
    /**
     * Null until set; DayilyAdapter.getDate returns it as it is.
     */
    private Date inCreateDate;

    public int getInHighpressure() {
        return inHighpressure;
    }

    public void setInHighpressure(int inHighpressure) {
        this.inHighpressure = inHighpressure;
    }

    public int getInLowpressure() {
        return inLowpressure;
    }

    public void setInLowpressure(int inLowpressure) {
        this.inLowpressure = inLowpressure;
    }

    public int getInHeartrateMAX() {
        return inHeartrateMAX;
    }

    public void setInHeartrateMAX(int inHeartrateMAX) {
        this.inHeartrateMAX = inHeartrateMAX;
    }

    public int getInHeartrateMIN() {
        return inHeartrateMIN;
    }

    public void setInHeartrateMIN(int inHeartrateMIN) {
        this.inHeartrateMIN = inHeartrateMIN;
    }

    public void setWrithe(int writhe) {
        this.writhe = writhe;
    }

    public int getCalorie() {
        return calorie;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public int getThenumberofSteps() {
        return thenumberofSteps;
    }

    public void setThenumberofSteps(int thenumberofSteps) {
        this.thenumberofSteps = thenumberofSteps;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public Date getInCreateDate() {
        return inCreateDate;
    }

    public void setInCreateDate(Date inCreateDate) {
        this.inCreateDate = inCreateDate;
    }
}
