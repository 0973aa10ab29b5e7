/* Stand-in for AMap's BitmapDescriptorFactory: decodes icons with BitmapFactory, using the context given to MapsInitializer. */
package com.amap.api.maps.model;

import android.graphics.BitmapFactory;

import com.amap.api.maps.MapsInitializer;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resId) {
        if (MapsInitializer.getContext() == null) throw new IllegalStateException("no map context yet (MapsInitializer.initialize)");
        return new BitmapDescriptor(BitmapFactory.decodeResource(MapsInitializer.getContext().getResources(), resId));
    }
}
