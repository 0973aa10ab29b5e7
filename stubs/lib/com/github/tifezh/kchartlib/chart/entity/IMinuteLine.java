/* Stand-in for KChart's IMinuteLine (this fork's shape): one timed point of the minute chart. */
package com.github.tifezh.kchartlib.chart.entity;

import java.util.Date;

public interface IMinuteLine {
    /** Drawn as the red line. */
    float getRedLineValue();

    /** Drawn as the main line. */
    float getLineValue();

    Date getDate();

    /** Drawn as a bar in the lower part. */
    float getButtonDataValue();
}
