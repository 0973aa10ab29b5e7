/* Stand-in for NoHttp's Logger: writes to android.util.Log under a settable tag when debug is on. */
package com.yolanda.nohttp;

import android.util.Log;

public class Logger {
    private static String tag = "NoHttp";
    private static boolean debug;

    public static void setTag(String t) {
        tag = t;
    }

    public static void setDebug(boolean d) {
        debug = d;
    }

    public static void e(Object msg) {
        if (debug) Log.e(tag, String.valueOf(msg));
    }
}
