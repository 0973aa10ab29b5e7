/* Stand-in for KChart's DateFormatter: dates as yyyy/MM/dd. */
package com.github.tifezh.kchartlib.chart.formatter;

import com.github.tifezh.kchartlib.chart.base.IDateTimeFormatter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatter implements IDateTimeFormatter {
    @Override
    public String format(Date date) {
        return date == null ? "" : new SimpleDateFormat("yyyy/MM/dd").format(date);
    }
}
