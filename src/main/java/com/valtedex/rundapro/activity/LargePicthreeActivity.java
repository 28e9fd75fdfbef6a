/*
 * Displays one image full size, loaded by the image loader from the "url" intent extra with the
 * shared pager_options, and closes when the return button is tapped. initView looks up
 * basebar_return, which initListener needs, so initView must run first.
 */
package com.valtedex.rundapro.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.base.BaseAcitivity;
import com.valtedex.rundapro.utils.ImageLoaderOptions;

public class LargePicthreeActivity extends BaseAcitivity {

	private ImageButton basebar_return;
	private String url;
	
	

	@Override
	public int getLayoutResID() {
		return R.layout.largepicthree;
	}

	@Override
	public void initView() {
		basebar_return = (ImageButton) findViewById(R.id.basebar_return);
		
		// The extra's value is handed to displayImage unchanged.
		url = getIntent().getStringExtra("url");
		ImageView large_imageview = (ImageView) findViewById(R.id.large_imageview);
		ImageLoader.getInstance().displayImage(url, large_imageview, ImageLoaderOptions.pager_options);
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
			LargePicthreeActivity.this.finish();
			break;
		}
	}
}
