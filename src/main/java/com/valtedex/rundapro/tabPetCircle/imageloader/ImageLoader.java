/*
 * Loads picker pictures into ImageViews through two shared, synchronized maps: viewUrls holds the
 * latest path asked of each view, and memoryCache holds soft references to decoded bitmaps by
 * path. loadImage records the path, serves a live cached bitmap at once, and otherwise starts
 * CacheThumbnailTask or OriginalImageLoadTask on a thread pool. OriginalImageLoadTask compares its
 * path with viewUrls before showing anything, so a reused cell does not show an older picture.
 */
package com.valtedex.rundapro.tabPetCircle.imageloader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.valtedex.rundapro.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Loads the photo picker's pictures into their cells off the main thread: from memory, else from
 * a thumbnail in the cache folder, else from the picture itself (then kept in both caches).
 */
public class ImageLoader {
    public static final String TAG = ImageLoader.class.getSimpleName();

    /** The path each cell was last asked to show; a load for an older path is dropped. */
    final Map<ImageView, String> viewUrls = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    /**
     * Soft references let the system reclaim bitmaps under memory pressure; a cleared one counts
     * as a miss, and the picture is loaded again.
     */
    final Map<String, SoftReference<Bitmap>> memoryCache = Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());
    private final Activity activity;

    /** Told when a picture is ready for its cell; may be called off the main thread. */
    public interface LoadCallback {
        void onBitmapLoaded(Bitmap bitmap, ImageView view, String path);
    }

    public ImageLoader(Activity activity) {
        this.activity = activity;
    }

    /** Saves the bitmap as the thumbnail "name" in the cache folder. */
    static void saveBitmap(Context context, String name, Bitmap bitmap) {
        try (FileOutputStream out = new FileOutputStream(new File(context.getCacheDir(), name))) {
            // Writes JPEG at quality 80. Try-with-resources closes the stream either way, and an
            // IOException, such as an unwritable cache folder, is only logged.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            Logger.i(TAG, "缩略图保存失败" + e);
        }
    }

    /**
     * Shows the picture at path in view, about size pixels wide. fromDisk skips the cached
     * thumbnail and reads the picture itself; showPlaceholder clears the cell while it loads;
     * forceReload ignores the memory cache.
     */
    public void loadImage(String path, ImageView view, int size, boolean fromDisk,
                          boolean showPlaceholder, boolean forceReload) {
        // Recorded before the cache check, so even a cache hit replaces an earlier pending request
        // for this view.
        viewUrls.put(view, path);
        SoftReference<Bitmap> cached = memoryCache.get(path);
        if (!forceReload && cached != null && cached.get() != null) {
            view.setImageBitmap(cached.get());
            return;
        }
        if (showPlaceholder) {
            view.setImageDrawable(null);
        }
        ImageViewCallback callback = new ImageViewCallback(this);
        // fromDisk goes straight to the full picture; otherwise the thumbnail task is started with
        // fromDisk passed as false.
        if (fromDisk) {
            loadImage(path, view, size, true, showPlaceholder, forceReload, callback);
        } else {
            new CacheThumbnailTask(this, activity, path, view, callback, size, false, showPlaceholder, forceReload)
                    .executeOnThreadPool();
        }
    }

    /** Reads the picture itself, sampled down to about size pixels wide, and hands it to callback. */
    public void loadImage(String path, ImageView view, int size, boolean fromDisk,
                          boolean showPlaceholder, boolean forceReload, LoadCallback callback) {
        new OriginalImageLoadTask(this, activity, path, view, size, callback).executeOnThreadPool();
    }
}
