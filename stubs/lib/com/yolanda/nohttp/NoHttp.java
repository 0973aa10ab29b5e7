/* Stand-in for NoHttp's entry point: makes requests and runs them through OkHttp, form fields as the body of a POST. */
package com.yolanda.nohttp;

import android.content.Context;

import com.yolanda.nohttp.rest.JsonObjectRequest;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;

public class NoHttp {
    private static OkHttpClient client;

    /**
     * ctx is ignored.
     */
    public static void initialize(Context ctx) {
        client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();
    }

    /**
     * The method is ignored, and every request is sent as a POST, unlike NoHttp, which uses the
     * given method.
     */
    public static Request<JSONObject> createJsonObjectRequest(String url, RequestMethod method) {
        return new JsonObjectRequest(url);
    }

    /* Runs the request on the calling thread, sending it to url (normally request.url()). */
    public static <T> Response<T> startRequestSync(String url, Request<T> request) {
        if (client == null) throw new IllegalStateException("NoHttp.initialize was not called");
        long start = System.currentTimeMillis();
        int code = -1;
        try {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> p : request.params()) form.add(p.getKey(), p.getValue());
            okhttp3.Response r = client.newCall(new okhttp3.Request.Builder().url(url).post(form.build()).build()).execute();
            code = r.code();
            String body = r.body().string();
            if (!r.isSuccessful()) throw new java.io.IOException("HTTP " + code);
            return new Response<>(url, code, request.parseResponse(body), null, System.currentTimeMillis() - start);
        } catch (Exception e) {
            return new Response<>(url, code, null, e, System.currentTimeMillis() - start);
        }
    }
}
