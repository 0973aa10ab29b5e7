/*
 * Serializable health record that also serves as a point for the kchartlib IMinuteLine chart. Its
 * chart getters map heartrate to the main line, heartrateMAX to the red line, highpressure to
 * getButtonDataValue and createdate to the date. The other accessors read or write their fields
 * plainly, except the String setters for sn, constructorNo and state. Those three trim surrounding
 * whitespace and keep null as null.
 */
package com.alnonix.zfyl.entity;

import com.github.tifezh.kchartlib.chart.entity.IMinuteLine;

import java.io.Serializable;
import java.util.Date;

public class Bloodpressure implements Serializable, IMinuteLine {
    /**
     * Fixed serial version, so serialized instances stay readable while the field set stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    private Long id;
    private Integer highpressure;
    private Integer heartrateMAX;
    private Integer lowpressure;
    private Integer heartrate;
    private String sn;
    private String Calorie;

    /**
     * Public and settable, but none of the chart getters below read it.
     */
    public float avg;

    public float getAvg() {
        return avg;
    }

    public void setAvg(float avg) {
        this.avg = avg;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * The Integer is unboxed to float, so heartrateMAX must be set before the chart reads it: 120
     * becomes 120.0f, while null throws NullPointerException. getLineValue and getButtonDataValue
     * unbox in the same way.
     */
    @Override
    public float getRedLineValue() {
        return heartrateMAX;
    }

    @Override
    public float getLineValue() {
        return heartrate;
    }

    @Override
    public Date getDate() {
        return createdate;
    }

    @Override
    public float getButtonDataValue() {
        return highpressure;
    }

    public Integer getHighpressure() {
        return highpressure;
    }

    public void setHighpressure(Integer highpressure) {
        this.highpressure = highpressure;
    }

    public Integer getLowpressure() {
        return lowpressure;
    }

    public void setLowpressure(Integer lowpressure) {
        this.lowpressure = lowpressure;
    }

    public Integer getHeartrate() {
        return heartrate;
    }

    public void setHeartrate(Integer heartrate) {
        this.heartrate = heartrate;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        // Trims before storing, so " A12 " is stored as "A12", and null is kept rather than
        // throwing.
        this.sn = sn == null ? null : sn.trim();
    }

    public String getConstructorNo() {
        return constructorNo;
    }

    public void setConstructorNo(String constructorNo) {
        this.constructorNo = constructorNo == null ? null : constructorNo.trim();
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state == null ? null : state.trim();
    }

    public Integer getHeartrateMAX() {
        return heartrateMAX;
    }

    public void setHeartrateMAX(Integer heartrateMAX) {
        this.heartrateMAX = heartrateMAX;
    }

    public Integer getHeartrateMIN() {
        return heartrateMIN;
    }

    public void setHeartrateMIN(Integer heartrateMIN) {
        this.heartrateMIN = heartrateMIN;
    }

    private Integer heartrateMIN;
    private String constructorNo;
    private Date createdate;
    /**
     * A primitive, so it reads 0 when never set, unlike the Integer fields, which read null.
     */
    private int thenumberofSteps;
        private String state;

    public Date getCreatedate() {
        return createdate;
    }

    public void setCreatedate(Date createdate) {
        this.createdate = createdate;
    }

    public int getThenumberofSteps() {
        return thenumberofSteps;
    }

    public void setThenumberofSteps(int thenumberofSteps) {
        this.thenumberofSteps = thenumberofSteps;
    }

    public String getCalorie() {
        return Calorie;
    }

    public void setCalorie(String calorie) {
        // The field Calorie is capitalized and differs from the parameter only by case, so no
        // this. prefix is needed.
        Calorie = calorie;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    private String mileage;//里程
}
