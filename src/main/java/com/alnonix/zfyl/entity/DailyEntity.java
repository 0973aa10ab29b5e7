/*
 * Plain holder for readings such as steps, calorie, mileage, blood pressure, heart rate values,
 * writhe counts, a product id, sn, constructorNo and creation dates. Each accessor just reads or
 * writes its own field, with no conversion or validation. Some names differ only by case
 * (createdate and createDate, heartratemin and heartrateMin). Each such pair is two separate
 * fields, so setting one leaves the other unchanged.
 */
package com.alnonix.zfyl.entity;

public class DailyEntity {
    /**
     * These Integer fields read null, not 0, when never set.
     */
    private Integer calorie;//卡路里
    private Integer thenumberofSteps;//步数
    /**
     * Separate from createDate further down; neither String has a format enforced here.
     */
    private String createdate;
    private Integer highpressure;
    private Integer lowpressure;
    public Integer getThenumberofSteps() {
        return thenumberofSteps;
    }

    public void setThenumberofSteps(Integer thenumberofSteps) {
        this.thenumberofSteps = thenumberofSteps;
    }

    public Integer getCalorie() {
        return calorie;
    }

    public void setCalorie(Integer calorie) {
        this.calorie = calorie;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    private String mileage;//里程

    public int getWrithe() {
        return writhe;
    }

    public void setWrithe(int writhe) {
        this.writhe = writhe;
    }

    /**
     * Primitive int, so an unset value reads 0, and "not set" cannot be told apart from zero.
     */
    private int writhe;

    public int getSleepWrithe() {
        return sleepWrithe;
    }

    public void setSleepWrithe(int sleepWrithe) {
        this.sleepWrithe = sleepWrithe;
    }

    private int sleepWrithe;

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    /**
     * These lowercase accessors reach only heartratemax and heartratemin, never the mixed-case
     * heartrateMin below.
     */
    public Integer getHeartratemax() {
        return heartratemax;
    }

    public void setHeartratemax(Integer heartratemax) {
        this.heartratemax = heartratemax;
    }

    public Integer getHeartratemin() {
        return heartratemin;
    }

    public void setHeartratemin(Integer heartratemin) {
        this.heartratemin = heartratemin;
    }

    private Integer heartratemax;

    private Integer heartratemin;


    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    private String productId;

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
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

    /**
     * Reads heartrateMin, not heartratemin; the two are set independently.
     */
    public Integer getHeartrateMin() {
        return heartrateMin;
    }

    public void setHeartrateMin(Integer heartrateMin) {
        this.heartrateMin = heartrateMin;
    }

    private Integer heartrate;

    private Integer heartrateMin;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    private String sn;

    public String getConstructorNo() {
        return constructorNo;
    }

    public void setConstructorNo(String constructorNo) {
        this.constructorNo = constructorNo;
    }

    private String constructorNo;

    /**
     * The camel-case date read by getCreateDate, kept apart from createdate.
     */
    private String createDate;
}
