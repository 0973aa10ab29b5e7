/* Stand-in for AMap's PolylineOptions: the points and look of a line that MapView draws. */
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions {
    private final List<LatLng> points = new ArrayList<>();
    private float width = 10;
    private int color = 0xff000000;
    private boolean dotted;

    public PolylineOptions addAll(Iterable<LatLng> pts) {
        for (LatLng p : pts) points.add(p);
        return this;
    }

    public PolylineOptions width(float w) {
        width = w;
        return this;
    }

    public PolylineOptions setDottedLine(boolean d) {
        dotted = d;
        return this;
    }

    /**
     * Ignored here, so lines stay straight; AMap draws them as great-circle arcs when true.
     */
    public PolylineOptions geodesic(boolean g) {
        return this;
    }

    public PolylineOptions color(int c) {
        color = c;
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }

    public boolean isDottedLine() {
        return dotted;
    }
}
