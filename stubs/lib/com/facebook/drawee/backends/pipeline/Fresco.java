/* Stand-in for Fresco's entry point: the app draws no drawee views, so initialising only records the context. */
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

public class Fresco {
    private static Context context;

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
