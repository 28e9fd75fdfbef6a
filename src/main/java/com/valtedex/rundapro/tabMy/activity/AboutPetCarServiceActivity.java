/*
 * Terms-of-service screen: a titled page whose web view loads serviceProvision.html relative to
 * the API base address.
 */
package com.valtedex.rundapro.tabMy.activity;

import android.webkit.WebView;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.config.ApiClient;

/**
 * 服务条款
 */
public class AboutPetCarServiceActivity extends MeBaseActivity {

    private WebView webView;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_about_pet_car_service);
        setTitle("服务条款");
        webView = (WebView) findViewById(R.id.web_aboutservicepetcare);
    }

    @Override
    protected void initView() {
        // Repeats the lookup from initLayout; in both places the content view must already be set.
        webView = (WebView) findViewById(R.id.web_aboutservicepetcare);
        webView.loadUrl(ApiClient.getBaseUrl() + "serviceProvision.html");
    }

    @Override
    protected void initData() {
    }

}
