/* Stand-in for Fresco's entry point: the app draws no drawee views, so there is nothing to initialise. */
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

public class Fresco {
    public static void initialize(Context ctx) {
    }
}
