/*
 * Shows a titled screen whose web view loads the aboutPetCare.html page from the API base address.
 */
package com.valtedex.rundapro.tabMy.activity;

import android.webkit.WebView;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.config.ApiClient;

public class AboutPetCarActivity extends MeBaseActivity {

    private WebView webView;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_about_pet_car);
        setTitle("关于Par Care");
    }

    @Override
    protected void initView() {
        // Needs the content view that initLayout sets, or findViewById returns null.
        webView= (WebView) findViewById(R.id.web_aboutpetcare);
        webView.loadUrl(ApiClient.getBaseUrl()+"aboutPetCare.html");
    }

    @Override
    protected void initData() {
    }

}
