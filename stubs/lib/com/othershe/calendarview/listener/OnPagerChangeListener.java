/* Stand-in for CalendarView's OnPagerChangeListener: told the {year, month} of the month page that is now shown. */
package com.othershe.calendarview.listener;

public interface OnPagerChangeListener {
    void onPagerChanged(int[] date);
}
