/* Stand-in for AMap's AMapLocationClientOption: how AMapLocationClient locates (repeat interval, address, mock fixes). */
package com.amap.api.location;

/**
 * setLocationMode and setWifiActiveScan are ignored here, unlike AMap, where they choose the
 * positioning sources and force a Wi-Fi scan.
 */
public class AMapLocationClientOption {
    public enum AMapLocationMode { Hight_Accuracy }

    private boolean needAddress = true, onceLocation, mockEnable;
    private long interval = 2000;

    public AMapLocationClientOption setLocationMode(AMapLocationMode m) {
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean b) {
        needAddress = b;
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean b) {
        onceLocation = b;
        return this;
    }

    public AMapLocationClientOption setWifiActiveScan(boolean b) {
        return this;
    }

    public AMapLocationClientOption setMockEnable(boolean b) {
        mockEnable = b;
        return this;
    }

    public AMapLocationClientOption setInterval(long ms) {
        interval = ms;
        return this;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }

    public boolean isOnceLocation() {
        return onceLocation;
    }

    public boolean isMockEnable() {
        return mockEnable;
    }

    public long getInterval() {
        return interval;
    }
}
