/*
 * Shows one of three web pages chosen by the static InfoFragment.num1: 7, 8 and 9 load
 * InfoFragment.smart1, smart2 and smart3. The value is read once in initView, so it must be set
 * before this activity starts. Any other value leaves the WebView blank.
 */
package com.valtedex.rundapro.activity;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.base.BaseAcitivity;
import com.valtedex.rundapro.fragment.InfoFragment;

public class SmartActivity extends BaseAcitivity {
	private ImageView basebar_return; 
	@Override
	public int getLayoutResID() {
		return R.layout.smart_activity;
	}

	@Override
	public void initView() {
		basebar_return= (ImageView) findViewById(R.id.basebar_return);
		WebView mwebView=(WebView) findViewById(R.id.sweb);
		WebSettings settings = mwebView.getSettings();
		settings.setTextSize(WebSettings.TextSize.SMALLEST);//设置字体大小
		// The three checks are separate, but only one can match since num1 holds a single value.
		if(InfoFragment.num1==7){
			String url=InfoFragment.smart1;
			mwebView.loadUrl(url);
		}
		if(InfoFragment.num1==8){
			String url=InfoFragment.smart2;
			mwebView.loadUrl(url);
		}
		if(InfoFragment.num1==9){
			String url=InfoFragment.smart3;
			mwebView.loadUrl(url);
		}
		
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
			// Only the back button is wired, and it closes the screen.
			finish();
		}
	}
}
