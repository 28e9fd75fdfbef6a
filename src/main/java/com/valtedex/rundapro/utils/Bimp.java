/*
 * Shares one static list of picked pictures across screens, and decodes a file at reduced size in
 * two passes: bounds first, then pixels at a power-of-two sample.
 */
package com.valtedex.rundapro.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.valtedex.rundapro.items.ImageItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The pictures picked for a photo post (at most 9), and their loading at a size fit to show.
 */
public class Bimp {
    public static List<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();

    /** The picture of a file, scaled down by powers of two until it is at most 1000 px a side. */
    public static Bitmap revitionImageSize(String path) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0) {
            throw new IOException("not a picture: " + path);
        }
        int scale = 1;
        // Doubles until both sides fit. A 4032x3024 photo goes 2 (2016x1512), 4 (1008x756), then 8
        // (504x378), so it decodes at about 504x378.
        while (options.outWidth / scale > 1000 || options.outHeight / scale > 1000) {
            scale *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = scale;
        return BitmapFactory.decodeFile(path, options);
    }
}
