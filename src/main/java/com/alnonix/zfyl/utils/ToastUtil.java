/*
 * Shows a short toast from any thread, posting it to the main looper when called from another
 * thread. A null context is ignored.
 */
package com.alnonix.zfyl.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {

    public static void toast(final Context context, final String text) {
        if (context == null) {
            return;
        }
        // A toast needs a thread with a looper. Posting to the main thread covers background
        // callers and keeps the toast in order with other main-thread work.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
