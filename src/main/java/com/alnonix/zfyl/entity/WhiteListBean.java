package com.alnonix.zfyl.entity;

import java.io.Serializable;

/**
 * 白名单号码，属性名即 JSON 键
 */
public class WhiteListBean implements Serializable {
    private String namePhoneNumber;
    private String patientPhoneNumber;

    public String getNamePhoneNumber() {
        return namePhoneNumber;
    }

    public void setNamePhoneNumber(String namePhoneNumber) {
        this.namePhoneNumber = namePhoneNumber;
    }

    public String getPatientPhoneNumber() {
        return patientPhoneNumber;
    }

    public void setPatientPhoneNumber(String patientPhoneNumber) {
        this.patientPhoneNumber = patientPhoneNumber;
    }
}
