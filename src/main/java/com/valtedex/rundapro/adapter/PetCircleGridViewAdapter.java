/*
 * Shows a post's picture URLs as 80 dp square thumbnails, loading each one through ImageLoader.
 */
package com.valtedex.rundapro.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtedex.rundapro.utils.CommonUtils;
import com.valtedex.rundapro.utils.ImageLoaderOptions;

/**
 * The pictures of a pet-circle post in its grid: one square thumbnail per picture URL.
 */
public class PetCircleGridViewAdapter extends BaseAdapter {
    /**
     * The array passed in, read by position; its length is the cell count.
     */
    private final String[] urls;

    public PetCircleGridViewAdapter(String[] urls) {
        this.urls = urls;
    }

    @Override
    public int getCount() {
        return urls.length;
    }

    @Override
    public Object getItem(int position) {
        return urls[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView image = (ImageView) convertView;
        if (image == null) {
            // Created only when no cell is recycled; size and scale type stay with the view for
            // later reuse.
            image = new ImageView(parent.getContext());
            int side = CommonUtils.dip2px(parent.getContext(), 80);
            image.setLayoutParams(new AbsListView.LayoutParams(side, side));
            // CENTER_CROP fills the square and cuts off the overflow, so pictures of any shape
            // keep their proportions.
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Called on every bind so a recycled cell shows the new URL.
        ImageLoader.getInstance().displayImage(urls[position], image, ImageLoaderOptions.gridview);
        return image;
    }
}
