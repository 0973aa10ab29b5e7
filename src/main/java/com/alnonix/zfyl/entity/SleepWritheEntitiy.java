/*
 * Pairs a writhe value with its start date, both kept as plain strings with no conversion or
 * checks.
 */
package com.alnonix.zfyl.entity;

public class SleepWritheEntitiy {
    private String writhe;
    private String startDate;

    public String getWrithe() {
        return writhe;
    }

    public void setWrithe(String writhe) {
        this.writhe = writhe;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
}
