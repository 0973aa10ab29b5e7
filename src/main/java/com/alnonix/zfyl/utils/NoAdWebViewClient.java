/*
 * WebViewClient that blocks any URL containing one of the listed fragments. Subresource requests
 * for such URLs get an empty plain-text response, and navigations to them are cancelled. Every
 * other navigation stays in the same WebView.
 */
package com.alnonix.zfyl.utils;

import android.content.Context;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.ByteArrayInputStream;

/**
 * 处理 ad 页面显示：广告地址的请求返回空内容，其余页面在本 WebView 中打开
 */
public class NoAdWebViewClient extends WebViewClient {
    private static final String[] AD_KEYS = {"/ad/", "/ads/", "adserv", "doubleclick", "googlesyndication",
            "pos.baidu.com", "cpro.baidu", "union.baidu", "cnzz.com", "hm.baidu.com"};

    /**
     * Both arguments are ignored; the client keeps no state.
     */
    public NoAdWebViewClient(Context context, WebView webView) {
    }

    public static boolean isAd(String url) {
        // Matching is a lowercase substring test, so any URL that merely contains a key, such as a
        // path segment /ad/, counts as blocked.
        String u = url.toLowerCase();
        for (String key : AD_KEYS) {
            if (u.contains(key)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        if (isAd(request.getUrl().toString())) {
            // Returning an empty body stops the WebView from fetching the real resource.
            return new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream(new byte[0]));
        }
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true cancels the load. Returning false lets this WebView load the page itself
        // instead of handing it to another app.
        return isAd(url);
    }
}
