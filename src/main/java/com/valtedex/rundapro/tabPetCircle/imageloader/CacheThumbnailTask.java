/*
 * Tries a cached thumbnail before the full image. loadFromCache decodes the cache-directory file
 * named after path's file name. deliverBitmap then passes a decoded bitmap to the callback, or
 * else calls loader.loadImage with the stored arguments. Both steps first check that
 * loader.viewUrls still maps view to path, and drop the result if it does not.
 */
package com.valtedex.rundapro.tabPetCircle.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.valtedex.rundapro.utils.Logger;

import java.io.File;

/**
 * 先从cache目录中加载缩略图，若没有可用的缩略图或没有回调，再去加载原图
 */
class CacheThumbnailTask extends ParallelAsyncTask<Void, Void, Bitmap> {

	final Context context;

	final ImageLoader loader;

	final boolean fromDisk;

	final ImageLoader.LoadCallback callback;
	// 描述这个bitmap的文件
	final String path;

	final ImageView view;

	final int sampleSize;

	final boolean showPlaceholder;

	final boolean forceReload;

	CacheThumbnailTask(ImageLoader loader, Context context, String path,
			ImageView view, ImageLoader.LoadCallback callback, int sampleSize,
			boolean fromDisk, boolean showPlaceholder, boolean forceReload) {
		this.loader = loader;
		this.context = context;
		this.path = path;
		this.view = view;
		this.callback = callback;
		this.sampleSize = sampleSize;
		this.fromDisk = fromDisk;
		this.showPlaceholder = showPlaceholder;
		this.forceReload = forceReload;
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		return loadFromCache(params);
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		deliverBitmap(result);
	}

	protected Bitmap loadFromCache(Void... params) {
		Bitmap bitmap = null;

		// The thumbnail is keyed only by file name, so two paths ending in the same name share one
		// thumbnail.
		File thumbnail = new File(context.getCacheDir().getAbsolutePath()
				.concat("/" + new File(path).getName()));
		// Files of 1000 bytes or less are skipped, so null is returned and delivery falls back to
		// the full image.
		if (thumbnail.exists() && thumbnail.length() > 1000) {
			String url = loader.viewUrls.get(view);

			// 检查异步任务启动时，是否需要加载的bitmap就是下载的这个bitmap
			if (!path.equals(url)) {
				Logger.i(ImageLoader.TAG,"从缩略图加载的图片已经过时了");
				return bitmap;
			} else {
				Logger.i(ImageLoader.TAG, "现在是从cache目录中拿出来的缩略图");
			}
			try {
				bitmap = BitmapFactory.decodeFile(thumbnail.getAbsolutePath());
			} catch (OutOfMemoryError e) {
				Logger.i(ImageLoader.TAG, "加载缩略图出现oom");
				bitmap = null;
			} catch (Exception e) {

			}
		}
		return bitmap;
	}

	protected void deliverBitmap(Bitmap bitmap) {
		super.onPostExecute(bitmap);

		String url = loader.viewUrls.get(view);
		// The check runs again because the view may be rebound while decoding ran; without it a
		// stale image or load would reach a reused view.
		if (!path.equals(url)) {
			Logger.i(ImageLoader.TAG,"从缩略图加载的图片已经过时了");
			return;
		}

		// A null callback also forces the full load, even when the thumbnail decoded.
		if (bitmap != null && callback != null) {
			callback.onBitmapLoaded(bitmap, view, path);
		} else {
			loader.loadImage(path, view, sampleSize, fromDisk,
					showPlaceholder, forceReload, callback);
		}
	}
}
