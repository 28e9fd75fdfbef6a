/*
 * Builds the shared Universal Image Loader display settings once, at class load, as static fields
 * that every screen reuses. Each set picks placeholder drawables for loading, empty-URI and failed
 * loads, along with memory and disk caching, decode size, pixel format and how the bitmap is
 * finally drawn. Changing a field affects every view that passes it to the loader. When a setter
 * is called twice in one chain, the later call wins, so edit both occurrences or remove one.
 */
package com.valtedex.rundapro.utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.view.CircleDisplayer;

/**
 * Most sets decode with RGB_565, which uses 2 bytes per pixel instead of 4 and has no alpha
 * channel, so transparent areas come out opaque. considerExifParams makes the loader apply the
 * photo's EXIF rotation. resetViewBeforeLoading clears the view first; where no loading image is
 * set, the view stays blank until the load ends.
 */
public class ImageLoaderOptions {
    /**
     * Used for list cells. The same default drawable covers loading, empty and failed loads.
     * EXACTLY_STRETCHED scales to the target size even when that means upscaling, unlike EXACTLY
     * in the sets below, which only shrinks. The image fades in over 500 ms. pager, header and
     * background options follow the same pattern with their own fallback drawable and no loading
     * image.
     */
    public static DisplayImageOptions list_options = new DisplayImageOptions.
            Builder().showImageOnLoading(R.drawable.pet_care_default).
            showImageForEmptyUri(R.drawable.pet_care_default).
            showImageOnFail(R.drawable.pet_care_default).cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).
            cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).resetViewBeforeLoading(true).
            considerExifParams(true).displayer(new FadeInBitmapDisplayer(500)).build();
    // READ URL
    public static DisplayImageOptions pager_options = new DisplayImageOptions.
            Builder().
            showImageForEmptyUri(R.drawable.defult_background).showImageOnFail(R.drawable.defult_background).
            resetViewBeforeLoading(true).
            cacheOnDisk(true).cacheInMemory(true).cacheOnDisk(true).
            imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).
            considerExifParams(true).displayer(new FadeInBitmapDisplayer(500)).build();

    // read url
    public static DisplayImageOptions header_options = new DisplayImageOptions.
            Builder().showImageForEmptyUri(R.drawable.data).showImageOnFail(R.drawable.data).
            resetViewBeforeLoading(true).cacheOnDisk(true).cacheInMemory(true).
            cacheOnDisk(true).considerExifParams(true).
            imageScaleType(ImageScaleType.EXACTLY).
            bitmapConfig(Bitmap.Config.RGB_565).
            considerExifParams(true).
            displayer(new FadeInBitmapDisplayer(500)).build();

    // 背景
    public static DisplayImageOptions background_options = new DisplayImageOptions.
            Builder().showImageForEmptyUri(R.drawable.beijing).showImageOnFail(R.drawable.beijing).
            cacheInMemory(true).cacheOnDisk(true).resetViewBeforeLoading(true).
            cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).
            bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).
            considerExifParams(true).displayer(new FadeInBitmapDisplayer(500)).build();

    /**
     * Same caching, scaling and format as the sets above, but SimpleBitmapDisplayer draws the
     * bitmap at once with no fade. cacheOnDisc is an older spelling of cacheOnDisk and sets the
     * same flag.
     */
    public static DisplayImageOptions gridview = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.pet_care_default).showImageForEmptyUri(R.drawable.pet_care_default).
                    showImageOnFail(R.drawable.pet_care_default).resetViewBeforeLoading(true).
                    cacheInMemory(true).cacheOnDisk(true).cacheOnDisk(true).
                    cacheInMemory(true).cacheOnDisc(true).
                    imageScaleType(ImageScaleType.EXACTLY).
                    bitmapConfig(Bitmap.Config.RGB_565).
                    considerExifParams(true).considerExifParams(true).displayer(new SimpleBitmapDisplayer()).build();

    /**
     * Like the pager settings, but drawn through the app's CircleDisplayer, and with no fade.
     */
    public static DisplayImageOptions circle_options = new DisplayImageOptions.
            Builder().showImageForEmptyUri(R.drawable.pet_care_default).
            showImageOnFail(R.drawable.pet_care_default).resetViewBeforeLoading(true).
            cacheOnDisk(true).cacheInMemory(true).cacheOnDisk(true).
            imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).
            considerExifParams(true).displayer(new CircleDisplayer()).
            considerExifParams(true).build();

    /**
     * Sets no scale type, pixel format or view reset, so those take the loader's defaults.
     * RoundedBitmapDisplayer rounds the corners with a 20-pixel radius.
     */
    public static DisplayImageOptions list_round = new DisplayImageOptions.
            Builder().showImageOnLoading(R.drawable.petlogo).
            showImageForEmptyUri(R.drawable.petlogo).
            showImageOnFail(R.drawable.petlogo).
            cacheInMemory(true).cacheOnDisk(true).cacheInMemory(true).
            cacheOnDisk(true).considerExifParams(true).
            considerExifParams(true).displayer(new RoundedBitmapDisplayer(20)).build();


}
