/*
 * Stores a freshly loaded bitmap under loader.path in the image loader's memory cache as a soft
 * reference, then saves it through ImageLoader.saveBitmap under the path's file name.
 */
package com.valtedex.rundapro.tabPetCircle.imageloader;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.lang.ref.SoftReference;

/**
 * 将下载到的图片存入内存缓存并保存到本地的异步任务
 */
class CacheWriteTask extends ParallelAsyncTask<Void, Void, Void> {

	final Bitmap bitmap;

	final OriginalImageLoadTask loader;

	final Context context;

	CacheWriteTask(OriginalImageLoadTask loader, Bitmap bitmap, Context context) {
		this.loader = loader;
		this.bitmap = bitmap;
		this.context = context;

	}

	@Override
	protected Void doInBackground(Void... params) {
		return saveToDisk(params);
	}

	protected Void saveToDisk(Void... params) {
		// An existing key is never overwritten, even if its soft reference was already cleared.
		if (!loader.imageLoader.memoryCache.containsKey(loader.path)) {
			loader.imageLoader.memoryCache.put(loader.path,
					new SoftReference<Bitmap>(bitmap));
		}

		ImageLoader.saveBitmap(context, new File(loader.path).getName(),
				bitmap);
		return null;
	}
}
