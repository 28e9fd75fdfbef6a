/*
 * Glide image target that shows a progress bar while an image loads. The bar becomes visible when
 * loading starts and is hidden when the image is ready or the load fails.
 */
package com.valtedex.rundapro.tabPetCircle.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

class ImageProgressTarget extends GlideDrawableImageViewTarget {
    final ProgressBar progressBar;
    final ImagePagerAdapter adapter;
    ImageProgressTarget(ImagePagerAdapter adapter, ImageView view, ProgressBar progressBar) {
        super(view);
        this.adapter= adapter;
        this.progressBar=progressBar;
    }

    @Override
    public void onResourceReady(GlideDrawable resource,
                     GlideAnimation<? super GlideDrawable> glideAnimation) {
        // The base target is called first so it puts the drawable into the view before the bar is
        // hidden.
        super.onResourceReady(resource, glideAnimation);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        // The bar is hidden on failure too, so it does not stay visible over the error drawable.
        super.onLoadFailed(e, errorDrawable);
        progressBar.setVisibility(View.GONE);
    }
}
