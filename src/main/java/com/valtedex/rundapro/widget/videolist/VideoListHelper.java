/*
 * Returns a new loader on each call. The loader turns a GlideUrl into an InputStream over
 * HttpURLConnection, the same loader Glide uses for network pictures.
 */
package com.valtedex.rundapro.widget.videolist;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.stream.HttpUrlGlideUrlLoader;

import java.io.InputStream;

/**
 * How a list video is fetched before it plays in place: over HTTP, as Glide fetches pictures.
 */
public class VideoListHelper {
    public static ModelLoader<GlideUrl, InputStream> getModelLoader() {
        return new HttpUrlGlideUrlLoader();
    }
}
