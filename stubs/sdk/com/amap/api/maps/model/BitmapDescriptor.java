// Stand-in for the AMap map SDK (com.amap.api.maps.model.BitmapDescriptor): a marker icon. It holds a
// drawable resource id (decoded when first drawn) or a bitmap made from a view.
package com.amap.api.maps.model;

import android.app.ActivityThread;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapDescriptor {
    final int resourceId;
    private Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }

    /** The icon's picture; a resource icon is decoded with the application's resources. Null if none. */
    public Bitmap getBitmap() {
        if (bitmap == null && resourceId != 0 && ActivityThread.currentApplication() != null) {
            bitmap = BitmapFactory.decodeResource(ActivityThread.currentApplication().getResources(), resourceId);
        }
        return bitmap;
    }
}
