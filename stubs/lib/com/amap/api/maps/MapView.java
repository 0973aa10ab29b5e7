/* Stand-in for AMap's MapView, a renderer: draws its AMap's lines, markers and own position on a plain background, fitted into the view. */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a plain background instead of AMap's map tiles, then fits every line, marker and own
 * position into the view, so the camera's zoom and centre count only when there is nothing else to
 * draw.
 */
public class MapView extends View {
    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private double minLat, minLng, scale, cos;
    private float pad;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        MapsInitializer.initialize(context);
    }

    public AMap getMap() {
        return map;
    }

    // Lifecycle hooks of the real map engine; this renderer keeps no engine state beyond its AMap.
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        map.destroy();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xfff2efe9);
        List<LatLng> all = new ArrayList<>();
        for (PolylineOptions p : map.polylines) all.addAll(p.getPoints());
        for (MarkerOptions m : map.markers) if (m.getPosition() != null) all.add(m.getPosition());
        if (map.myLocation != null) all.add(new LatLng(map.myLocation.getLatitude(), map.myLocation.getLongitude()));
        if (all.isEmpty() && map.getCameraTarget() != null) all.add(map.getCameraTarget());
        if (all.isEmpty() || getWidth() == 0 || getHeight() == 0) return;
        fit(all);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        for (PolylineOptions p : map.polylines) {
            Path path = new Path();
            for (int i = 0; i < p.getPoints().size(); i++) {
                LatLng ll = p.getPoints().get(i);
                if (i == 0) path.moveTo(x(ll), y(ll));
                else path.lineTo(x(ll), y(ll));
            }
            paint.setColor(p.getColor());
            paint.setStrokeWidth(p.getWidth());
            paint.setPathEffect(p.isDottedLine() ? new DashPathEffect(new float[]{p.getWidth() * 2, p.getWidth()}, 0) : null);
            canvas.drawPath(path, paint);
        }
        paint.setPathEffect(null);
        for (MarkerOptions m : map.markers) {
            if (m.getPosition() == null) continue;
            float cx = x(m.getPosition()), cy = y(m.getPosition());
            Bitmap b = m.getIcon() == null ? null : m.getIcon().getBitmap();
            if (b != null) {
                canvas.drawBitmap(b, cx - b.getWidth() / 2f, cy - b.getHeight(), null);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(0xffe53935);
                canvas.drawCircle(cx, cy, pad / 2, paint);
            }
        }
        if (map.myLocation != null) {
            LatLng me = new LatLng(map.myLocation.getLatitude(), map.myLocation.getLongitude());
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(map.myLocationStyle.getRadiusFillColor());
            // The halo is a tenth of the view's shorter side, not the fix's accuracy radius that
            // AMap draws.
            canvas.drawCircle(x(me), y(me), pad, paint);
            paint.setColor(0xff3f8dff);
            canvas.drawCircle(x(me), y(me), pad / 3, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2);
            paint.setColor(map.myLocationStyle.getStrokeColor());
            canvas.drawCircle(x(me), y(me), pad, paint);
        }
    }

    /* Equirectangular projection of the points' bounding box into the view, with a margin, keeping the aspect. */
    private void fit(List<LatLng> pts) {
        double maxLat = -90, maxLng = -180;
        minLat = 90;
        minLng = 180;
        for (LatLng p : pts) {
            minLat = Math.min(minLat, p.latitude);
            maxLat = Math.max(maxLat, p.latitude);
            minLng = Math.min(minLng, p.longitude);
            maxLng = Math.max(maxLng, p.longitude);
        }
        cos = Math.cos(Math.toRadians((minLat + maxLat) / 2));
        double spanLat = Math.max(maxLat - minLat, 0.005), spanLng = Math.max((maxLng - minLng) * cos, 0.005);
        pad = Math.min(getWidth(), getHeight()) / 10f;
        scale = Math.min((getWidth() - 2 * pad) / spanLng, (getHeight() - 2 * pad) / spanLat);
        minLat = (minLat + maxLat) / 2 - (getHeight() / 2.0) / scale;
        minLng = (minLng + maxLng) / 2 - (getWidth() / 2.0) / scale / cos;
    }

    private float x(LatLng p) {
        return (float) ((p.longitude - minLng) * cos * scale);
    }

    private float y(LatLng p) {
        return (float) (getHeight() - (p.latitude - minLat) * scale);
    }
}
