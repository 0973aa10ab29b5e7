/*
 * Pairs departmentCode with descName, both kept as plain strings exactly as set and null until
 * set.
 */
package com.alnonix.zfyl.entity;

/**
 * A department; property names are the JSON keys.
 */
public class SectionSelectBean {
    private String departmentCode;
    private String descName;

    public String getDepartmentCode() {
        return departmentCode;
    }

    public void setDepartmentCode(String departmentCode) {
        this.departmentCode = departmentCode;
    }

    public String getDescName() {
        return descName;
    }

    public void setDescName(String descName) {
        this.descName = descName;
    }
}
