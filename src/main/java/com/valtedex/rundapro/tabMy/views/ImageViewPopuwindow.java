/*
 * Gives the caller's listener the clicked view for both source buttons, so that listener tells
 * them apart by id. The sheet itself handles only cancel.
 */
package com.valtedex.rundapro.tabMy.views;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.valtedex.rundapro.R;

/**
 * Bottom sheet to choose where a picture comes from: take a photo (btn_take_photo) or pick one
 * (btn_pick_photo) go to the caller's listener; cancel closes the sheet.
 */
public class ImageViewPopuwindow extends PopupWindow implements View.OnClickListener {

	public ImageViewPopuwindow(Activity activity, View.OnClickListener itemsOnClick) {
		View contentView = View.inflate(activity, R.layout.layout_photo_popuwindow, null);
		contentView.findViewById(R.id.btn_take_photo).setOnClickListener(itemsOnClick);
		contentView.findViewById(R.id.btn_pick_photo).setOnClickListener(itemsOnClick);
		contentView.findViewById(R.id.btn_cancel_photo).setOnClickListener(this);
		setContentView(contentView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// Focusable, so the popup takes key events and a back press can close it.
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		// A background drawable is set so that touches outside the sheet and back can dismiss it.
		this.setBackgroundDrawable(new ColorDrawable(0xB0000000));
	}

	@Override
	public void onClick(View v) {
		// Only the cancel button uses this listener, so only cancel reaches this dismiss.
		dismiss();
	}
}
