/*
 * Decodes one picture for ImageLoader in two passes on a background thread, then keeps the result
 * only if the view still wants this path. A kept bitmap is cached through CacheWriteTask, which is
 * given this task, and is then passed to the callback or set on the view.
 */
package com.valtedex.rundapro.tabPetCircle.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * One load of a picture itself for ImageLoader: decoded in the background, sampled down to about
 * the cell's size, then cached (CacheWriteTask) and handed to the callback, or shown directly.
 */
class OriginalImageLoadTask extends ParallelAsyncTask<Void, Void, Bitmap> {
    final ImageLoader imageLoader;
    final String path;
    private final Context context;
    private final ImageView view;
    private final int size;
    private final ImageLoader.LoadCallback callback;

    OriginalImageLoadTask(ImageLoader imageLoader, Context context, String path, ImageView view, int size,
                  ImageLoader.LoadCallback callback) {
        this.imageLoader = imageLoader;
        this.context = context;
        this.path = path;
        this.view = view;
        this.size = size;
        this.callback = callback;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills outWidth and outHeight without allocating any pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // For a width of 4000 and a size of 500 this gives 2, then 4, then 8, and stops because
        // 4000/16 = 250 < 500, so the picture decodes 500 px wide; a size of 0 or less keeps 1.
        while (size > 0 && options.outWidth / (options.inSampleSize * 2) >= size) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // A failed decode also stops here, before any caching.
        if (bitmap == null || !path.equals(imageLoader.viewUrls.get(view))) {
            return;
        }
        new CacheWriteTask(this, bitmap, context).executeOnThreadPool();
        if (callback != null) {
            callback.onBitmapLoaded(bitmap, view, path);
        } else {
            view.setImageBitmap(bitmap);
        }
    }
}
