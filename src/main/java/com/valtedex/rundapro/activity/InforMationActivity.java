/*
 * Shows one information page in a WebView at the smallest text size and closes when the return
 * image is tapped. The address comes from InfoFragment's static fields, chosen by its static num1
 * value. initView must run before initListener, because the listener is set on the basebar_return
 * view that initView looks up.
 */
package com.valtedex.rundapro.activity;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.base.BaseAcitivity;
import com.valtedex.rundapro.fragment.InfoFragment;

public class InforMationActivity extends BaseAcitivity {

	private ImageView basebar_return;

	@Override
	public int getLayoutResID() {
		return R.layout.smart_report;
	}

	@Override
	public void initView() {
		basebar_return = (ImageView) findViewById(R.id.basebar_return);
		basebar_return = (ImageView) findViewById(R.id.basebar_return);
		WebView mwebView = (WebView) findViewById(R.id.mwebView);
		WebSettings mWebSettings = mwebView.getSettings();
		mWebSettings.setTextSize(WebSettings.TextSize.SMALLEST);
		// The page to show depends on which entry was picked in InfoFragment
		if (InfoFragment.num1 == 4) {
			mwebView.loadUrl(InfoFragment.infor1);
		}
		// When num1 is anything other than 4, 5 or 6, no branch runs and the WebView stays blank.
		if (InfoFragment.num1 == 5) {
			mwebView.loadUrl(InfoFragment.infor2);
		}
		if (InfoFragment.num1 == 6) {
			mwebView.loadUrl(InfoFragment.infor3);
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
			// Finishing returns to whichever screen started this one.
			InforMationActivity.this.finish();
			break;
		}
	}
}
