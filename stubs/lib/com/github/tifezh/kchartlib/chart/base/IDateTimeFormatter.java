/* Stand-in for KChart's IDateTimeFormatter: turns a point's date into the axis/legend text. */
package com.github.tifezh.kchartlib.chart.base;

import java.util.Date;

public interface IDateTimeFormatter {
    String format(Date date);
}
