/* Stand-in for AMap's MapsInitializer: keeps the application context that map resources are read with (set by MapView). */
package com.amap.api.maps;

import android.content.Context;

public class MapsInitializer {
    private static Context context;

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }
}
