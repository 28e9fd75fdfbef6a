/*
 * Default load callback: it logs the bitmap size and posts a ShowBitmapRunnable to the view, so
 * setImageBitmap runs on the view's UI thread rather than the loading thread.
 */
package com.valtedex.rundapro.tabPetCircle.imageloader;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.valtedex.rundapro.utils.Logger;

class ImageViewCallback implements ImageLoader.LoadCallback {
	final ImageLoader loader;

	ImageViewCallback(ImageLoader loader) {
		this.loader = loader;
	}

	@Override
	/**
	 * view.post()获得的Runnable由主线程来执行
	 */
	public void onBitmapLoaded(Bitmap bitmap, ImageView view, String path) {
		Logger.i(ImageLoader.TAG,"加载成功的bitmap宽高是" + bitmap.getWidth() + " x " + bitmap.getHeight() );
		view.post(new ShowBitmapRunnable(this, view, bitmap));
	}
}
