/*
 * onStart comes before the request runs. After that, onSucceed or onFailed follows once, unless
 * the request is cancelled.
 */
package com.alnonix.zfyl.nohttp;

import com.yolanda.nohttp.rest.Response;

/**
 * CallServer 的回调，都在主线程调用，what 为发请求时传入的值。
 */
public interface HttpListener<T> {

    void onStart(int what);

    void onSucceed(int what, Response<T> response);

    void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis);
}
