/* Stand-in for AMap's UiSettings: the map's control switches; the plain renderer draws no controls, so they are taken and not kept. */
package com.amap.api.maps;

public class UiSettings {
    public void setMyLocationButtonEnabled(boolean b) {
    }

    public void setLogoPosition(int p) {
    }
}
