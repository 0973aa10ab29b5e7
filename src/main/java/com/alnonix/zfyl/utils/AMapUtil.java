/*
 * Copies latitude and longitude unchanged from the search result type into the map type; point
 * must not be null.
 */
package com.alnonix.zfyl.utils;

import com.amap.api.maps.model.LatLng;

public class AMapUtil {

    /** 搜索服务的坐标点转为地图的 LatLng */
    public static LatLng convertToLatLng(com.amap.api.services.core.LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
