/*
 * Holds one set of readings as plain String fields, each read and written through its own getter
 * and setter with no parsing, range check or conversion. Nothing is set at construction: the
 * implicit no-arg constructor leaves every field null until a setter runs. No field depends on
 * another, so the order of setter calls does not matter.
 */
package com.alnonix.zfyl.entity;

public class HeartEntity {
    private String highpressure;
    private String heartrate;
    private String bloodPressurecreateDate;
    /**
     * Kept apart from bloodPressurecreateDate; setting one never updates the other.
     */
    private String createDate;
    private String lowpressure;
    private String sleepQuality;
    private String writhe;
    /**
     * startDate and endDate are stored as given; no check keeps startDate before endDate.
     */
    private String startDate;
    private String endDate;

    public String getBraceletLocations() {
        return braceletLocations;
    }

    public void setBraceletLocations(String braceletLocations) {
        this.braceletLocations = braceletLocations;
    }
    /**
     * Declared after its accessors, which Java allows; where a field sits in the class has no
     * effect on its use.
     */
    private  String   braceletLocations;

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getWrithe() {
        return writhe;
    }

    public void setWrithe(String writhe) {
        this.writhe = writhe;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getHeartrate() {
        return heartrate;
    }

    public void setHeartrate(String heartrate) {
        this.heartrate = heartrate;
    }

    public String getBloodPressurecreateDate() {
        return bloodPressurecreateDate;
    }

    public void setBloodPressurecreateDate(String bloodPressurecreateDate) {
        this.bloodPressurecreateDate = bloodPressurecreateDate;
    }

    public String getHighpressure() {
        return highpressure;
    }

    public void setHighpressure(String highpressure) {
        this.highpressure = highpressure;
    }

    public String getLowpressure() {
        return lowpressure;
    }

    public void setLowpressure(String lowpressure) {
        this.lowpressure = lowpressure;
    }

    public String getSleepQuality() {
        return sleepQuality;
    }

    public void setSleepQuality(String sleepQuality) {
        this.sleepQuality = sleepQuality;
    }
}
