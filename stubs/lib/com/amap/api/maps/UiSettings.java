/* Stand-in for AMap's UiSettings: the map's control switches. */
package com.amap.api.maps;

public class UiSettings {
    private boolean myLocationButton;
    private int logoPosition;

    public void setMyLocationButtonEnabled(boolean b) {
        myLocationButton = b;
    }

    public void setLogoPosition(int p) {
        logoPosition = p;
    }
}
