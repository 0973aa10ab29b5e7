/* Stand-in for JMessage's internal logger (cn.jpush.im.android.e.j): android.util.Log, debug lines only in debug mode. */
package cn.jpush.im.android.e;

import android.util.Log;

import cn.jpush.im.android.api.JMessageClient;

public class j {
    public static void f(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (JMessageClient.isDebugMode()) Log.d(tag, msg);
    }
}
