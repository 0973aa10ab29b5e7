/* Stand-in for KChart's TimeFormatter: dates as HH:mm. */
package com.github.tifezh.kchartlib.chart.formatter;

import com.github.tifezh.kchartlib.chart.base.IDateTimeFormatter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeFormatter implements IDateTimeFormatter {
    @Override
    public String format(Date date) {
        return date == null ? "" : new SimpleDateFormat("HH:mm").format(date);
    }
}
