/*
 * Holds one record of readings as a plain bean with no logic: state, sn, heart rate and its
 * minimum, high and low blood pressure, sleep quality, writhe, start and end dates, constructorNo
 * and bracelet locations. Blood pressure has two separate time fields, a long blooCreateDate and a
 * String bloodPressurecreateDate, and heart rate has its own long createDate. Each setter stores
 * its argument unchanged and each getter returns it, so the object converts and validates nothing.
 * The readings are boxed Integers that stay null until set. The long time fields default to 0, so
 * an unset time cannot be told apart from a stored 0.
 */
package com.alnonix.zfyl.entity;

public class SleepDataEntity {
    private String state;//状态
    private String sn;//设备号
    /**
     * Nothing keeps this long value in step with bloodPressurecreateDate below; each is written
     * only through its own setter.
     */
    private long blooCreateDate;//分钟方法血压表创建时间
    private String bloodPressurecreateDate;
    /**
     * A primitive long, so a bean whose setter was never called reports 0 here rather than null.
     */
    private long   createDate;//分钟方法 心率表创建时间
    /**
     * Boxed Integer: it stays null until set, and unboxing a null into an int would throw a
     * NullPointerException.
     */
    private Integer heartrate ;   //心率数值
    private Integer heartrateMIN ;   //心率最小值
    private Integer highpressure ;   //高压数值
    private Integer lowpressure ;  //低压数值
    private String sleepQuality;//睡眠质量
    private String writhe;//辗转情况
    private String startDate;
    private String constructorNo;
    /**
     * Kept as one unparsed string; nothing in this class checks or splits its contents.
     */
    private String braceletLocations;
    private String endDate;


    public Integer getHeartrateMIN() {
        return heartrateMIN;
    }

    public void setHeartrateMIN(Integer heartrateMIN) {
        this.heartrateMIN = heartrateMIN;
    }

    public long getBlooCreateDate() {
        return blooCreateDate;
    }

    public void setBlooCreateDate(long blooCreateDate) {
        this.blooCreateDate = blooCreateDate;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public Integer getHeartrate() {
        return heartrate;
    }

    public void setHeartrate(Integer heartrate) {
        this.heartrate = heartrate;
    }

    public String getBloodPressurecreateDate() {
        return bloodPressurecreateDate;
    }

    public void setBloodPressurecreateDate(String bloodPressurecreateDate) {
        this.bloodPressurecreateDate = bloodPressurecreateDate;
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

    public String getSleepQuality() {
        return sleepQuality;
    }

    public void setSleepQuality(String sleepQuality) {
        this.sleepQuality = sleepQuality;
    }

    public String getWrithe() {
        return writhe;
    }

    public void setWrithe(String writhe) {
        this.writhe = writhe;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getConstructorNo() {
        return constructorNo;
    }

    public void setConstructorNo(String constructorNo) {
        this.constructorNo = constructorNo;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getBraceletLocations() {
        return braceletLocations;
    }

    public void setBraceletLocations(String braceletLocations) {
        this.braceletLocations = braceletLocations;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
