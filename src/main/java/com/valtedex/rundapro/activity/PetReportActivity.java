/*
 * Shows a web page in a WebView, with a return button that closes the screen. initView picks the
 * URL from the static InfoFragment.num1 and its matching path fields, then lets a "report" intent
 * extra replace it. initListener relies on initView having found the return view. The back key
 * steps through the page history before leaving.
 */
package com.valtedex.rundapro.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.base.BaseAcitivity;
import com.valtedex.rundapro.fragment.InfoFragment;

public class PetReportActivity extends BaseAcitivity {
	private ImageView basebar_return;
	private WebView mwebView;

	@Override
	public int getLayoutResID() {
        
		return R.layout.pet_report;
	}

	@Override
	public void initListener() {
		// basebar_return is only assigned in initView, so this needs initView to have run first or
		// it is null here.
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

	@Override
	public void initView() {
		Intent intent = getIntent();
		basebar_return = (ImageView) findViewById(R.id.basebar_return);
		mwebView = (WebView)findViewById(R.id.mwebView);
		
		WebSettings webSettings = mwebView.getSettings();
		webSettings.setTextSize(WebSettings.TextSize.SMALLEST);
		webSettings.setJavaScriptEnabled(true);
		// Null when the starting intent carries no "report" extra, in which case the page chosen
		// from num1 below stays.
		String urlSring = intent.getStringExtra("report");
		// The page the information tab picked (num1 1 to 6), unless the "report" extra names one
		if(InfoFragment.num1==1){
			
			mwebView.loadUrl(InfoFragment.htmlpath);
		}
		if(InfoFragment.num1==2){
			
			mwebView.loadUrl(InfoFragment.htmlpath2);
		}
		if(InfoFragment.num1==3){
			
			mwebView.loadUrl(InfoFragment.htmlpath3);
		}
		if(InfoFragment.num1==4){
			
			mwebView.loadUrl(InfoFragment.infor1);
		}
		if(InfoFragment.num1==5){
			
			mwebView.loadUrl(InfoFragment.infor2);
		}
		if(InfoFragment.num1==6){
			
			mwebView.loadUrl(InfoFragment.infor3);
		}
		// Loaded last, so it replaces any page picked from num1; if num1 is outside 1 to 6 and the
		// extra is absent, nothing is loaded.
		if(urlSring!=null){
			mwebView.loadUrl(urlSring);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if (keyCode==KeyEvent.KEYCODE_BACK) {
			// Going back within the page history consumes the key; only with no history left does
			// the default handling run.
			if(mwebView.canGoBack()) {
				mwebView.goBack();
				return true;
			}else {
				return super.onKeyDown(keyCode, event);
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
