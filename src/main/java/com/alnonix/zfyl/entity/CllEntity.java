/*
 * Plain string holder for one watch reading: mileage, calorie, step count, latitude and longitude.
 * Nothing is converted, so callers must parse the numbers themselves, and a value never set stays
 * null.
 */
package com.alnonix.zfyl.entity;

/**
 * A watch's location and exercise record; property names are the JSON keys.
 */
public class CllEntity {
    private String mileage;
    private String calorie;
    private String thenumberofSteps;
    /**
     * Latitude and longitude are strings, so any use as coordinates must first parse them to
     * double, for example with Double.parseDouble.
     */
    private String latitude;
    private String longitude;

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getCalorie() {
        return calorie;
    }

    public void setCalorie(String calorie) {
        this.calorie = calorie;
    }

    public String getThenumberofSteps() {
        return thenumberofSteps;
    }

    public void setThenumberofSteps(String thenumberofSteps) {
        this.thenumberofSteps = thenumberofSteps;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
