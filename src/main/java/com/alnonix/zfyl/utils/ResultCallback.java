/*
 * Adapts an OkHttp Callback to ResponseListener. It reads the body as a string on the thread that
 * calls it and delivers success or failure on the main thread through a Handler.
 */
package com.alnonix.zfyl.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ResultCallback implements Callback {


    private ResponseListener listener;
    private Handler mHandler = null;

    public ResultCallback(ResponseListener listener) {
        this.listener = listener;
        // The Handler is bound to the main looper, so the callback can be built on any thread and
        // still deliver on the UI thread.
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Reads the whole body before posting, and any HTTP status reaches onSuccess.
        final String result = response.body().string();
        sendSuccessCallback(call, result);
    }

    @Override
    public void onFailure(Call call, IOException e) {
        sendFailureCallback(call, e);
    }

    private void sendFailureCallback(final Call call, final IOException e) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Only the exception message is passed on, and that message may be null.
                listener.onFailure(e.getMessage());
            }
        });
    }

    private void sendSuccessCallback(final Call call, final String result) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(result);
            }
        });
    }
}
