/*
 * Shows a web page in a WebView at the smallest text size, with the address taken from the
 * launching Intent's "report" extra. The return button closes the screen.
 */
package com.valtedex.rundapro.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.base.BaseAcitivity;

public class InForMation extends BaseAcitivity {
    private ImageButton basebar_return;

    @Override
    public int getLayoutResID() {
        return R.layout.informationall;
    }

    @Override
    public void initView() {
        Intent intent=getIntent();
        basebar_return=(ImageButton) findViewById(R.id.basebar_return);
        WebView  mwebView=(WebView) findViewById(R.id.mwebView);
        WebSettings settings = mwebView.getSettings();
        // Shrinks the page text for every page loaded into this WebView.
        settings.setTextSize(WebSettings.TextSize.SMALLEST);
        String report=intent.getStringExtra("report");
        // The URL comes straight from the "report" extra; if that extra is missing, the value
        // passed is null.
        mwebView.loadUrl(report);
    }

    @Override
    public void initListener() {
        basebar_return.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case  R.id.basebar_return:
                // Closing this activity returns to the screen that opened it.
                InForMation.this.finish();
                break;
        }
    }
}
