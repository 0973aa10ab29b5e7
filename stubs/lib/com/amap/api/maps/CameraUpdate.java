/* Stand-in for AMap's CameraUpdate: a new centre (may be null: keep); the drawing fits its points, so zoom levels aren't kept. */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class CameraUpdate {
    final LatLng target;

    CameraUpdate(LatLng target) {
        this.target = target;
    }
}
