/*
 * Shows a web page whose address comes from the starting intent's "url" extra. The "type" extra
 * decides whether the title bar appears. initView sets the WebView up for JavaScript, zoom and
 * fitting wide pages, installs NoAdWebViewClient and loads the page. onKeyDown then lets the back
 * key walk the page history before leaving the screen.
 */
package com.alnonix.zfyl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnonix.zfyl.R;
import com.alnonix.zfyl.base.BaseActivity;
import com.alnonix.zfyl.utils.NoAdWebViewClient;

/**
 * webview基础页面
 */
public class WebViewActivity extends BaseActivity {

    private RelativeLayout rel_title;
    private WebView webview;
    private String type;
    private String url;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.web_view);
        initView();

    }

    private void initView() {
        rel_title = (RelativeLayout) findViewById(R.id.tltle);
        ImageView title_left = (ImageView) findViewById(R.id.title_left);
        // The type extra must be present, since a null value makes type.equals throw before
        // anything loads. Type "1" hides the title bar; any other value shows it with the "title"
        // extra and a back button.
        type = getIntent().getStringExtra("type");
        url = getIntent().getStringExtra("url");
        webview = (WebView) findViewById(R.id.webview);
        if (type.equals("1")) {
            rel_title.setVisibility(View.GONE);
        } else {
            rel_title.setVisibility(View.VISIBLE);
            TextView title_text = (TextView) findViewById(R.id.title_text);
            title_left.setVisibility(View.VISIBLE);
            title_text.setText(getIntent().getStringExtra("title"));
            title_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        //设置内置浏览器支持JS
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebChromeClient(new WebChromeClient());
        // A WebView keeps only the last client set, so this one is replaced by NoAdWebViewClient a
        // few lines below.
        webview.setWebViewClient(new WebViewClient());
        webview.getSettings().setJavaScriptEnabled(true);
        // Wide viewport plus overview mode open pages zoomed out to the screen width.
        // SINGLE_COLUMN asks for text laid out in one column.
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setSupportZoom(true);
        final WebSettings webSettings = webview.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //处理ad页面显示
        webview.setWebViewClient(new NoAdWebViewClient(this, webview));
        webview.loadUrl(url);
        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WebViewActivity.this, SearchDragActiviy.class));
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the page history; only when there is none does the activity's
        // normal key handling run.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
            //返回键退回
            webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
