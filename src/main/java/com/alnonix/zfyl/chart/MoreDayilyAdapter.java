package com.alnonix.zfyl.chart;

/**
 * 历史图表适配器：每天一点（OneDayilyData），画法同单日
 */
public class MoreDayilyAdapter extends DayilyAdapter {
}
