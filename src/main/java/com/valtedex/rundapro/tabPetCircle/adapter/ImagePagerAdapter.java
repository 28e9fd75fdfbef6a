package com.valtedex.rundapro.tabPetCircle.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.tabPetCircle.activity.ImagePagerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-page image viewer over a list of URLs, with one loading spinner per page. No adapter state
 * is saved or restored.
 */
public class ImagePagerAdapter extends PagerAdapter {

    private List<String> imageUrls = new ArrayList<>();
    private ImagePagerActivity.ImageSize imageSize;
    private final LayoutInflater inflater;
    private final Context context;
    private ImageView imageView;
    public ImagePagerAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setImageSize(ImagePagerActivity.ImageSize imageSize) {
        this.imageSize = imageSize;
    }

    /**
     * A null list is ignored, so the previous URLs stay. A non-null list is kept by reference.
     */
    public void setImageUrls(List<String> imageUrls) {
        if (imageUrls != null) {
            this.imageUrls = imageUrls;
        }
    }

    @Override
    public int getCount() {
        return imageUrls == null ? 0 : imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object returned by instantiateItem is the inflated layout itself, so the view
        // is compared against it.
        return view.equals(object);
    }

    /**
     * Create the page for the given position.  The adapter is responsible
     * for adding the view to the container given here, although it only
     * must ensure this is done by the time it returns from
     * {@link #finishUpdate(ViewGroup)}.
     *
     * @param container The containing View in which the page will be shown.
     * @param position  The page position to be instantiated.
     * @return Returns an Object representing the new page.  This does not
     * need to be a View, but can be some other container of the page.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without attaching, so that it can be inserted at index 0 below.
        View imageLayout = inflater.inflate(R.layout.item_pager_image, container, false);
        // If inflation yields null, nothing is added and null is returned as the page object.
        if (imageLayout != null) {
            ImageView imageView = (ImageView) imageLayout.findViewById(R.id.adapter_image);
            // When a size is known, an extra ImageView of exactly that size, e.g. 300x200, is
            // centered in the page. The field holds only the most recently created one.
            if (imageSize != null) {
                this.imageView = new ImageView(context);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(imageSize.getWidth(), imageSize.getHeight());
                layoutParams.gravity = Gravity.CENTER;
                this.imageView.setLayoutParams(layoutParams);
                this.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ((FrameLayout) imageLayout).addView(this.imageView);
            }
            // The spinner is added after the image views, so it is drawn above them, centered.
            final ProgressBar loading = new ProgressBar(context);
            FrameLayout.LayoutParams loadingLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            loadingLayoutParams.gravity = Gravity.CENTER;
            loading.setLayoutParams(loadingLayoutParams);
            ((FrameLayout) imageLayout).addView(loading);

            // Position must be within imageUrls. Surrounding whitespace is trimmed from the URL.
            String imageUrl = imageUrls.get(position).trim();
            // The target receives the layout's adapter_image view and this page's spinner.
            Glide
                .with(context).load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .thumbnail( 0.1f)
                .placeholder(R.drawable.sp_logo)
                .into(new ImageProgressTarget(this, imageView, loading));

            // Index 0 places the page first among the container's children.
            container.addView(imageLayout, 0);
        }
        return imageLayout;
    }

    /**
     * Remove a page for the given position.  The adapter is responsible
     * for removing the view from its container, although it only must ensure
     * this is done by the time it returns from {@link #finishUpdate(ViewGroup)}.
     *
     * @param container The containing View from which the page will be removed.
     * @param position  The page position to be removed.
     * @param object    The same object that was returned by
     *                  {@link #instantiateItem(ViewGroup, int)}.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes exactly the layout that instantiateItem returned for this page.
        container.removeView((View) object);
    }

    /**
     * With restoreState empty and saveState returning null, nothing survives recreation, so the
     * URLs must be set again.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }
}
