/*
 * Holds one family phone number and the id of the user it belongs to, both stored as strings
 * without checks.
 */
package com.alnonix.zfyl.entity;

/**
 * A family number (a patientRelativesnumbers item).
 */
public class FamilyPhoneBean {
    private String relativesnumber;
    private String userId;

    public String getRelativesnumber() {
        return relativesnumber;
    }

    public void setRelativesnumber(String relativesnumber) {
        this.relativesnumber = relativesnumber;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
