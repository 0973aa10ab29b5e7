package com.alnonix.zfyl.entity;

/**
 * 亲情号码（patientRelativesnumbers 项）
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
