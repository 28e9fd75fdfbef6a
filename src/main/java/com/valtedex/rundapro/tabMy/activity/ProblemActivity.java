/*
 * Shows a fixed help page. initLayout sets the layout holding the WebView and looks it up, and
 * initView points it at the question page URL.
 */
package com.valtedex.rundapro.tabMy.activity;

import android.webkit.WebView;

import com.valtedex.rundapro.R;

public class ProblemActivity extends MeBaseActivity {
    private WebView webView;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_about_pet_car_service);
        setTitle("常见问题");
        webView = (WebView) findViewById(R.id.web_aboutservicepetcare);

    }

    @Override
    protected void initView() {
        webView.loadUrl("http://www.vendor.example/question.html");
    }

    @Override
    protected void initData() {

    }

}
