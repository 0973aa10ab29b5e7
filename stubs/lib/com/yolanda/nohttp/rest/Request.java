/* Stand-in for NoHttp's Request<T>: url, form fields and the parsing of the answer. */
package com.yolanda.nohttp.rest;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class Request<T> {
    private final String url;
    private final List<Map.Entry<String, String>> params = new ArrayList<>();
    private volatile boolean canceled;

    protected Request(String url) {
        this.url = url;
    }

    public Request<T> add(String key, String value) {
        params.add(new AbstractMap.SimpleImmutableEntry<>(key, value == null ? "" : value));
        return this;
    }

    public String url() {
        return url;
    }

    public List<Map.Entry<String, String>> params() {
        return params;
    }

    /**
     * Only sets a flag, which startRequestSync never reads, so a send still runs.
     */
    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public abstract T parseResponse(String body) throws Exception;
}
