/* Stand-in for JMessage's internal result reporter (cn.jpush.im.android.e.d): answers a callback on the main thread. */
package cn.jpush.im.android.e;

import android.os.Handler;
import android.os.Looper;

import cn.jpush.im.api.BasicCallback;

public class d {
    public static void a(final BasicCallback cb, final int code, final String desc) {
        if (cb == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                cb.gotResult(code, desc);
            }
        });
    }
}
