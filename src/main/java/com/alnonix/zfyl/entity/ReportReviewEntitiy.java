/*
 * Holds a doctor's review of a report: doctorName, comment, desc, begoodat and userImgUrl. All
 * five are strings stored and returned unchanged, and a value never set stays null.
 */
package com.alnonix.zfyl.entity;

/**
 * A doctor's review of a report; property names are the JSON keys.
 */
public class ReportReviewEntitiy {
    private String doctorName;
    private String comment;
    private String desc;
    /**
     * Kept as raw text; nothing here splits or formats it.
     */
    private String begoodat;
    private String userImgUrl;

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getBegoodat() {
        return begoodat;
    }

    public void setBegoodat(String begoodat) {
        this.begoodat = begoodat;
    }

    public String getUserImgUrl() {
        return userImgUrl;
    }

    public void setUserImgUrl(String userImgUrl) {
        this.userImgUrl = userImgUrl;
    }
}
