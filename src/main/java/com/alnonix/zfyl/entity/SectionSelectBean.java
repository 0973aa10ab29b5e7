package com.alnonix.zfyl.entity;

/**
 * 科室，属性名即 JSON 键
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
