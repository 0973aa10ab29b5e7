/* Stand-in for NoHttp's Request<T>: url, method, form fields and the parsing of the answer. */
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.RequestMethod;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class Request<T> {
    private final String url;
    private final RequestMethod method;
    private final List<Map.Entry<String, String>> params = new ArrayList<>();
    private Object tag;
    private volatile boolean canceled;

    protected Request(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    public Request<T> add(String key, String value) {
        params.add(new AbstractMap.SimpleImmutableEntry<>(key, value == null ? "" : value));
        return this;
    }

    public String url() {
        return url;
    }

    public RequestMethod getRequestMethod() {
        return method;
    }

    public List<Map.Entry<String, String>> params() {
        return params;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public abstract T parseResponse(String body) throws Exception;
}
