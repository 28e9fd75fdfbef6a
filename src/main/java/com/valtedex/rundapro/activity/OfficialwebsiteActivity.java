/*
 * Shows a fixed website in a WebView, loaded once when the view is set up. The return button
 * closes the screen.
 */
package com.valtedex.rundapro.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.base.BaseAcitivity;

/**
 * 官方网址
 */
public class OfficialwebsiteActivity extends BaseAcitivity {
	private ImageButton basebar_return;
	private WebView offcial_web;

	@Override
	public int getLayoutResID() {
		return R.layout.officalwebsite;
	}

	@Override
	public void initView() {
		basebar_return = (ImageButton) findViewById(R.id.basebar_return);
		offcial_web = (WebView) findViewById(R.id.offcial_web);
		offcial_web.loadUrl("http://www.official-site.example");
	}

	@Override
	public void initListener() {
		// Passing this works only because the base class implements View.OnClickListener; this
		// class overrides its onClick.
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
