package com.valtedex.rundapro.tabPetCircle.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.g.a.c;
import com.bumptech.glide.g.b.e;
import com.bumptech.glide.load.resource.b.b_2;

/**
 * Keeps a progress bar in step with a pager image load. The bar is shown when loading starts and
 * hidden on success or failure.
 */
class ImageProgressTarget extends e {
    final ProgressBar progressBar;
    final ImagePagerAdapter adapter;
    ImageProgressTarget(ImagePagerAdapter adapter, ImageView view, ProgressBar progressBar) {
        super(view);
        this.adapter= adapter;
        this.progressBar=progressBar;
    }

    @Override
    public void onResourceReady(Object resource, c glideAnimation) {
        // The untyped resource is cast and forwarded to the typed overload. A resource of another
        // type throws ClassCastException.
        a((b_2) resource, glideAnimation);
    }

    @Override
    public void a(b_2 resource,
                     c<? super b_2> glideAnimation) {
        // The superclass call runs first; this override only adds hiding the bar afterwards.
        super.a(resource, glideAnimation);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
        progressBar.setVisibility(View.GONE);
    }
}
