/*
 * Builds okhttp Request objects from lists of RequestParams key/value pairs, treating a null list
 * as no parameters. GET puts the pairs in the query string and POST sends them as a url-encoded
 * form. The multipart builders add the pairs as form fields, then each file as a part under the
 * same fileKey. The JSON and file builders send the given body with a fixed media type.
 */
package com.alnonix.zfyl.utils;

import java.io.File;
import java.util.Collections;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 由 RequestParams 生成 okhttp 请求：GET 查询串、表单 POST、multipart、JSON、文件
 */
public class CommonRequest {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Every file part and raw file body is sent as application/octet-stream, with no type guessed
     * from the file name.
     */
    private static final MediaType STREAM = MediaType.parse("application/octet-stream");

    public static Request createGetRequest(String url, List<RequestParams> list) {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        if (list != null) {
            for (RequestParams p : list) {
                // addQueryParameter percent-encodes the value; for example, key q with value a b
                // gives ?q=a%20b.
                builder.addQueryParameter(p.getKey(), p.getValue());
            }
        }
        return new Request.Builder().url(builder.build()).get().build();
    }

    public static Request createPostRequest(String url, List<RequestParams> list) {
        FormBody.Builder builder = new FormBody.Builder();
        if (list != null) {
            for (RequestParams p : list) {
                builder.add(p.getKey(), p.getValue());
            }
        }
        return new Request.Builder().url(url).post(builder.build()).build();
    }

    public static Request createMultiPostRequest(String url, String fileKey, List<File> files, List<RequestParams> list) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (list != null) {
            for (RequestParams p : list) {
                builder.addFormDataPart(p.getKey(), p.getValue());
            }
        }
        if (files != null) {
            for (File f : files) {
                // Each file becomes a part named fileKey carrying its own file name, so three
                // files give three parts with the same name.
                builder.addFormDataPart(fileKey, f.getName(), RequestBody.create(STREAM, f));
            }
        }
        return new Request.Builder().url(url).post(builder.build()).build();
    }

    public static Request createMultiPostRequest(String url, String fileKey, File file, List<RequestParams> list) {
        // A null file maps to a null list, so only the form fields are sent.
        return createMultiPostRequest(url, fileKey, file == null ? null : Collections.singletonList(file), list);
    }

    public static Request createPostJsonRequest(String url, String json) {
        return new Request.Builder().url(url).post(RequestBody.create(JSON, json)).build();
    }

    public static Request createPostFileRequest(String url, File file) {
        return new Request.Builder().url(url).post(RequestBody.create(STREAM, file)).build();
    }
}
