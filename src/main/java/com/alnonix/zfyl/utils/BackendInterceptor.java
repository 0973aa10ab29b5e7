/*
 * Sends requests for the built-in backend hosts to a host set at run time. rewrite swaps the
 * scheme, host and port and keeps the path and query. intercept applies rewrite to each okhttp
 * request, and CallServer calls rewrite directly for NoHttp.
 */
package com.alnonix.zfyl.utils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 后台地址设置：系统属性 zfyl.backend（如 http://127.0.0.1:8089）设置时，代码里的后台地址都改发到它；未设置时地址不变
 */
public class BackendInterceptor implements Interceptor {
    public static final String SETTING = "zfyl.backend";

    public static HttpUrl rewrite(HttpUrl url) {
        String backend = System.getProperty(SETTING);
        if (backend == null || backend.isEmpty()
                || !(url.host().startsWith("203.0.113.") || url.host().equals("api.avatardata.cn"))) {
            return url;
        }
        HttpUrl to = HttpUrl.get(backend);
        // Only scheme, host and port are taken from the setting, so a path /api/x with query id=1
        // keeps both after the rewrite.
        return url.newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        return chain.proceed(request.newBuilder().url(rewrite(request.url())).build());
    }
}
