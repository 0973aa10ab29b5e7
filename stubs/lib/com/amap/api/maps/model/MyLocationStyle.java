/* Stand-in for AMap's MyLocationStyle: the colours of the own-position mark. */
package com.amap.api.maps.model;

public class MyLocationStyle {
    private int strokeColor = 0xff3f8dff, fillColor = 0x403f8dff;

    public MyLocationStyle strokeColor(int c) {
        strokeColor = c;
        return this;
    }

    public MyLocationStyle radiusFillColor(int c) {
        fillColor = c;
        return this;
    }

    /**
     * Ignored here; in AMap it sets the location mode.
     */
    public MyLocationStyle myLocationType(int t) {
        return this;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getRadiusFillColor() {
        return fillColor;
    }
}
