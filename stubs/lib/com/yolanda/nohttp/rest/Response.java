/* Stand-in for NoHttp's Response<T>: the parsed answer, or the exception, of one request. */
package com.yolanda.nohttp.rest;

public class Response<T> {
    private final String url;
    private final int code;
    private final T result;
    private final Exception exception;
    private final long millis;

    public Response(String url, int code, T result, Exception exception, long millis) {
        this.url = url;
        this.code = code;
        this.result = result;
        this.exception = exception;
        this.millis = millis;
    }

    public T get() {
        return result;
    }

    public boolean isSucceed() {
        return exception == null;
    }

    public String url() {
        return url;
    }

    public int responseCode() {
        return code;
    }

    public Exception getException() {
        return exception;
    }

    public long getNetworkMillis() {
        return millis;
    }
}
