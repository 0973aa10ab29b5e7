/*
 * Runs NoHttp requests one at a time on a single background thread, in the order add is called,
 * and posts each result to the main thread. add may show a ProgressDialog, then calls onStart at
 * once. The worker rewrites the URL through BackendInterceptor and runs the request synchronously.
 * The main-thread step then dismisses the dialog and calls onSucceed or onFailed with the caller's
 * what. A request cancelled before it runs, or before its result is delivered, gets no result
 * callback.
 */
package com.alnonix.zfyl.nohttp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.alnonix.zfyl.utils.BackendInterceptor;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.HttpUrl;

/**
 * NoHttp 请求队列：请求在一个后台线程里依次执行，结果带着调用者的 what 回到主线程。
 */
public class CallServer {

    private static CallServer instance;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized CallServer getRequestInstance() {
        if (instance == null) {
            instance = new CallServer();
        }
        return instance;
    }

    /**
     * @param canCancel 等待框可取消，取消时请求也取消（不再回调）
     * @param isLoading 请求期间显示等待框（context 为 Activity 时）
     */
    public <T> void add(Context context, final int what, final Request<T> request, final HttpListener<T> callback, boolean canCancel, boolean isLoading) {
        // A ProgressDialog needs an Activity context, so a non-Activity context or isLoading set
        // to false gives no dialog.
        final ProgressDialog dialog = isLoading && context instanceof Activity ? new ProgressDialog(context) : null;
        if (dialog != null) {
            dialog.setCancelable(canCancel);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    // Marks the request cancelled; both the worker and the result step check this
                    // flag.
                    request.cancel();
                }
            });
            dialog.show();
        }
        // Called on the caller's thread before the request is queued.
        callback.onStart(what);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (request.isCanceled()) {
                    return;
                }
                // 请求从这里发出
                final Response<T> response = NoHttp.startRequestSync(BackendInterceptor.rewrite(HttpUrl.get(request.url())).toString(), request);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // Checked again because the dialog may be cancelled while the request is
                        // running; the dialog is still dismissed first.
                        if (request.isCanceled()) {
                            return;
                        }
                        if (response.isSucceed()) {
                            callback.onSucceed(what, response);
                        } else {
                            // The tag argument is always null here.
                            callback.onFailed(what, response.url(), null, response.getException(), response.responseCode(), response.getNetworkMillis());
                        }
                    }
                });
            }
        });
    }
}
