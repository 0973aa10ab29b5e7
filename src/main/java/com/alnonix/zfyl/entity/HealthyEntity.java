/*
 * String holder for one health report entry: hospital, createDate, username, whether and id.
 * Values are kept as received, so createDate stays text. It must be parsed and multiplied by 1000
 * before it can build a java.util.Date, which counts milliseconds.
 */
package com.alnonix.zfyl.entity;

/**
 * A health report list item (createDate in seconds); property names are the JSON keys.
 */
public class HealthyEntity {
    private String hospital;
    private String createDate;
    private String username;
    private String whether;
    private String id;

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getWhether() {
        return whether;
    }

    public void setWhether(String whether) {
        this.whether = whether;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
