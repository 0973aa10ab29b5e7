/* Stand-in for AMap's AMapLocation: an android Location plus AMap's error code, source type and address parts. */
package com.amap.api.location;

import android.location.Address;
import android.location.Location;

public class AMapLocation extends Location {
    public static final int LOCATION_TYPE_GPS = 1, LOCATION_TYPE_WIFI = 5, LOCATION_TYPE_LAST_LOCATION_CACHE = 9;
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;

    private int errorCode, locationType;
    private String errorInfo = "success";
    private Address address;

    /* A successful result from an Android fix, with its address when one was found. */
    AMapLocation(Location fix, Address address) {
        super(fix);
        String p = fix.getProvider();
        locationType = "gps".equals(p) ? LOCATION_TYPE_GPS : "network".equals(p) ? LOCATION_TYPE_WIFI : LOCATION_TYPE_LAST_LOCATION_CACHE;
        this.address = address;
    }

    /* A failed result. */
    AMapLocation(int errorCode, String errorInfo) {
        super("lbs");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public int getLocationType() {
        return locationType;
    }

    public String getAddress() {
        return address == null ? "" : address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : "";
    }

    public String getCountry() {
        return address == null ? "" : address.getCountryName();
    }

    public String getProvince() {
        return address == null ? "" : address.getAdminArea();
    }

    public String getCity() {
        return address == null ? "" : address.getLocality();
    }

    public String getDistrict() {
        return address == null ? "" : address.getSubLocality();
    }

    public String getRoad() {
        return address == null ? "" : address.getThoroughfare();
    }

    // Geocoder gives no Chinese city or area codes: the postal code stands for both.
    public String getCityCode() {
        return address == null ? "" : address.getPostalCode();
    }

    public String getAdCode() {
        return address == null ? "" : address.getPostalCode();
    }
}
