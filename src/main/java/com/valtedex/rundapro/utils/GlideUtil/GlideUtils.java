/*
 * Wraps Glide's fluent requests behind one shared instance. Every method starts from
 * Glide.with(context), so each request is tied to that context's lifecycle. The circle loaders
 * decode with asBitmap: one turns the bitmap into a circular drawable in the target view, the
 * other paints it into a new round bitmap and hands that to the caller's listener. URL loads cache
 * both the source and the transformed result on disk.
 */
package com.valtedex.rundapro.utils.GlideUtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * The app's Glide calls: an image from a URL into an ImageView, cut to a circle or a square, and a
 * drawable resource; or a URL's image cut to a circle, handed to a listener.
 */
public class GlideUtils {
    /**
     * The class keeps no state, so one eagerly built instance serves all callers.
     */
    private static final GlideUtils INSTANCE = new GlideUtils();

    public static GlideUtils getInstance() {
        return INSTANCE;
    }

    public void loadImageCircle(Context context, final ImageView imageView, String url) {
        // centerCrop fills the view's bounds before rounding, so the circle covers the whole
        // square area; asBitmap makes the target receive a Bitmap rather than a drawable.
        Glide.with(context).load(url).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // setResource is overridden so the loaded bitmap is wrapped instead of set
                        // directly; setCircular makes the drawable clip to a circle.
                        RoundedBitmapDrawable circle = RoundedBitmapDrawableFactory.create(imageView.getResources(), resource);
                        circle.setCircular(true);
                        imageView.setImageDrawable(circle);
                    }
                });
    }

    public void loadImageSquare(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    public void loadResourceImage(Context context, ImageView imageView, int resId) {
        Glide.with(context).load(resId).into(imageView);
    }

    /** Told when the image loadImageCircleCallBack asked for is ready. */
    public interface GlideCallBackListener {
        void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation);
    }

    public void loadImageCircleCallBack(Context context, String url, final GlideCallBackListener listener) {
        Glide.with(context).load(url).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // The side is the shorter edge: a 400 x 300 image gives a 300 px square
                        // bitmap with a circle of radius 150.
                        int size = Math.min(resource.getWidth(), resource.getHeight());
                        Bitmap circle = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                        // The CLAMP shader draws the source from its top-left corner, so a
                        // non-square image keeps its left or top part rather than its centre; of a
                        // 400 x 300 image, columns 0 to 299 are used.
                        paint.setShader(new BitmapShader(resource, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                        new Canvas(circle).drawCircle(size / 2f, size / 2f, size / 2f, paint);
                        // The listener receives the new circular bitmap; the source bitmap is not
                        // passed on.
                        listener.onResourceReady(circle, glideAnimation);
                    }
                });
    }
}
