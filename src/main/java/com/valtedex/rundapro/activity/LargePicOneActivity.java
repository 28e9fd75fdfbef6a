/*
 * Shows a bitmap passed in the intent extras and recycles it when the return button closes the
 * screen. initView chooses which parcelable to read from flag extras: "sone" in bitone selects
 * mbitmap, while "stwo" in bittwo or "mthr" in bitthr selects sbitmap. The flags are tested in
 * that order.
 */
package com.valtedex.rundapro.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.base.BaseAcitivity;

public class LargePicOneActivity extends BaseAcitivity {

	private ImageButton basebar_return;
	private ImageView large_imageview;
	private Bitmap bitmap;

	@Override
	public int getLayoutResID() {
		return R.layout.largepicone;
	}

	@Override
	public void initView() {
		large_imageview = (ImageView) findViewById(R.id.large_imageview);
		basebar_return = (ImageButton) findViewById(R.id.basebar_return);
		Bundle bundle = getIntent().getExtras();
		String bitone = bundle.getString("bitone");
		String bittwo = bundle.getString("bittwo");
		String bitthr = bundle.getString("bitthr");
		if (!TextUtils.isEmpty(bitone) && bitone.equals("sone")) {
			bitmap = (Bitmap) bundle.getParcelable("mbitmap");
			large_imageview.setImageBitmap(bitmap);
		} else if (!TextUtils.isEmpty(bittwo) && bittwo.equals("stwo")) {
			bitmap = (Bitmap) bundle.getParcelable("sbitmap");
			large_imageview.setImageBitmap(bitmap);
		} else if (bitthr.equals("mthr")) {
			bitmap = (Bitmap) bundle.getParcelable("sbitmap");
			large_imageview.setImageBitmap(bitmap);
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
			// Recycling releases the pixel memory of whichever bitmap initView loaded, just before
			// the screen closes.
			bitmap.recycle();	
			LargePicOneActivity.this.finish();
			break;
		}
	}
}
