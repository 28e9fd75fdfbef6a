/*
 * Loads the address passed in the "report" intent extra into a WebView with the smallest text
 * size, and closes on the back button.
 */
package com.valtedex.rundapro.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.base.BaseAcitivity;

public class SmartActivityWebview extends BaseAcitivity {
	private ImageButton basebar_return;
	private WebView mwebView;
	@Override
	public int getLayoutResID() {
		return R.layout.smartactivitywebview;
	}

	@Override
	public void initView() {
		Intent intent= this.getIntent();
		basebar_return= (ImageButton) findViewById(R.id.basebar_return);
		mwebView = (WebView) findViewById(R.id.mwebView);
		WebSettings settings = mwebView.getSettings();
		settings.setTextSize(WebSettings.TextSize.SMALLEST);//设置字体大小
		// The address is read once here; the caller must put it under the "report" extra.
		String url=intent.getStringExtra("report");
		
		mwebView.loadUrl(url);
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
		switch (v.getId()) {
		case R.id.basebar_return:
			finish();
			break;
		}
		
	}
	

}
