/*
 * Posted by ImageViewCallback through view.post, so the stored bitmap is set on the ImageView from
 * the view's UI thread.
 */
package com.valtedex.rundapro.tabPetCircle.imageloader;

import android.graphics.Bitmap;
import android.widget.ImageView;

class ShowBitmapRunnable implements Runnable {

	final ImageViewCallback owner;

	final ImageView view;

	final Bitmap bitmap;

	ShowBitmapRunnable(ImageViewCallback owner, ImageView view, Bitmap bitmap) {
		this.owner = owner;
		this.view = view;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		view.setImageBitmap(bitmap);
	}
}
