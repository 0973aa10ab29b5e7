/* Stand-in for AMap's AMap: the map model a MapView draws (lines, markers, own position, camera); the lists can be read back. */
package com.amap.api.maps;

import android.location.Location;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the lines, markers, own position and camera centre that MapView draws; addPolyline and
 * addMarker return nothing here, unlike AMap's, which return the added Polyline and Marker.
 */
public class AMap {
    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    final List<PolylineOptions> polylines = new ArrayList<>();
    final List<MarkerOptions> markers = new ArrayList<>();
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    MyLocationStyle myLocationStyle = new MyLocationStyle();
    Location myLocation;
    private LatLng cameraTarget;

    AMap(MapView view) {
        this.view = view;
    }

    public void setMapTextZIndex(int z) {
    }

    public void addPolyline(PolylineOptions o) {
        polylines.add(o);
        view.invalidate();
    }

    public void addMarker(MarkerOptions o) {
        markers.add(o);
        view.invalidate();
    }

    /** Takes away the lines and markers; the own position stays, as the app asks. */
    public void clear(boolean isKeepMyLocationOverlay) {
        // isKeepMyLocationOverlay is ignored, so the own position always stays, whereas AMap also
        // clears it when the argument is false.
        polylines.clear();
        markers.clear();
        view.invalidate();
    }

    public List<PolylineOptions> getPolylines() {
        return polylines;
    }

    public List<MarkerOptions> getMarkers() {
        return markers;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setLocationSource(LocationSource source) {
        if (myLocationEnabled && locationSource != null) locationSource.deactivate();
        locationSource = source;
        if (myLocationEnabled && source != null) activate();
    }

    /* Turning it on activates the location source, whose fixes become the drawn own position. */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) return;
        myLocationEnabled = enabled;
        if (locationSource == null) return;
        if (enabled) activate();
        else locationSource.deactivate();
    }

    private void activate() {
        locationSource.activate(new LocationSource.OnLocationChangedListener() {
            @Override
            public void onLocationChanged(Location location) {
                myLocation = location;
                view.invalidate();
            }
        });
    }

    public Location getMyLocation() {
        return myLocation;
    }

    public void setMyLocationType(int type) {
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
        view.invalidate();
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) cameraTarget = update.target;
        view.invalidate();
    }

    public LatLng getCameraTarget() {
        return cameraTarget;
    }

    void destroy() {
        setMyLocationEnabled(false);
    }
}
