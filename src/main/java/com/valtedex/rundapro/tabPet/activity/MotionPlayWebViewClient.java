/*
 * Keeps every link clicked in the motion play WebView inside that view: it loads the URL itself
 * and returns true, so the system does not hand the URL to another app.
 */
package com.valtedex.rundapro.tabPet.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class MotionPlayWebViewClient extends WebViewClient {
    final MotionPlayActivity activity;

    MotionPlayWebViewClient(MotionPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
