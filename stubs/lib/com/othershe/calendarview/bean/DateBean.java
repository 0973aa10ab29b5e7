/* Stand-in for CalendarView's DateBean: one day cell; solar is {year, month, day}, type 0 = previous month, 1 = shown month, 2 = next month. */
package com.othershe.calendarview.bean;

public class DateBean {
    private final int[] solar;
    private final int type;

    public DateBean(int[] solar, int type) {
        this.solar = solar;
        this.type = type;
    }

    public int[] getSolar() {
        return solar;
    }

    public int getType() {
        return type;
    }
}
