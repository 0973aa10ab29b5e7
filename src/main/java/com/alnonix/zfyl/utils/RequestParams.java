/*
 * Immutable key-value pair for request parameters, with null values normalised at construction.
 */
package com.alnonix.zfyl.utils;

/**
 * 请求参数 key-value（key 可为空串，原样发送；value 为 null 时发送空串）
 */
public class RequestParams {
    private String key;
    private String value;

    public RequestParams(String key, String value) {
        this.key = key;
        // Because of this, getValue never returns null, while the key is stored as given, null
        // included.
        this.value = value == null ? "" : value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
