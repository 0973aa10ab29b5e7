/*
 * Pairs namePhoneNumber with patientPhoneNumber as strings. Implementing Serializable with only
 * String fields lets an instance be put into an Intent extra or a Bundle.
 */
package com.alnonix.zfyl.entity;

import java.io.Serializable;

/**
 * A white-list number; property names are the JSON keys.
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
