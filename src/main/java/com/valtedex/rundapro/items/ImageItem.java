/*
 * Both fields stay null until set, so readers must handle a picture with a path but no bitmap yet.
 */
package com.valtedex.rundapro.items;

import android.graphics.Bitmap;

/**
 * A picture picked for a post: its file and its (scaled) bitmap.
 */
public class ImageItem {
    private String imagePath;
    private Bitmap bitmap;

    public String getImagePath() {
        return imagePath;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
