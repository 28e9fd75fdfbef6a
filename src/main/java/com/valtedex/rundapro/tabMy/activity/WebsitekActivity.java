/*
 * Opens a fixed web page in a WebView with wide viewport, zoom, overview fit and JavaScript
 * enabled. lunch is the static entry point that starts this screen from a given Context.
 */
package com.valtedex.rundapro.tabMy.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.valtedex.rundapro.R;

public class WebsitekActivity extends MeBaseActivity {
    /**
     * The intent carries no extras because the URL is fixed in initView.
     */
    public static void lunch(Context context){
        Intent intent=new Intent(context,WebsitekActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_websitek);
        setTitle("官方网站");
    }

    @Override
    protected void initView() {
        WebView webView = (WebView) findViewById(R.id.sitek);
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);// 设定支持viewport
        webSettings.setSupportZoom(true); // 设定支持缩放 true
        webSettings.setLoadWithOverviewMode(true);//自适应屏幕

        webSettings.setJavaScriptEnabled(true);//加载js
        // Gives the WebView input focus so the loaded page can receive key input.
        webView.requestFocus();

        webView.loadUrl("http://www.vendor.example/phone/index.html");
    }

    @Override
    protected void initData() {
    }

}
