/*
 * Holds one bound patient: treatmentcard, distance, realname, age, userImgUrl, username and id.
 * All seven are strings, so age and distance come back as text and must be parsed before any
 * arithmetic. Fields never set stay null.
 */
package com.alnonix.zfyl.entity;

/**
 * A patient bound to the doctor; property names are the JSON keys.
 */
public class UserBingdingEntity {
    private String treatmentcard;
    /**
     * Because distance is text, sorting or comparing it as a string is not numeric; for example
     * "10" sorts before "9".
     */
    private String distance;
    private String realname;
    private String age;
    private String userImgUrl;
    private String username;
    private String id;

    public String getTreatmentcard() {
        return treatmentcard;
    }

    public void setTreatmentcard(String treatmentcard) {
        this.treatmentcard = treatmentcard;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getUserImgUrl() {
        return userImgUrl;
    }

    public void setUserImgUrl(String userImgUrl) {
        this.userImgUrl = userImgUrl;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
