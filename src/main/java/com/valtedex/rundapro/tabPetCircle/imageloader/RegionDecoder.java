package com.valtedex.rundapro.tabPetCircle.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

/**
 * Interface for region decoders, such as {@link BitmapRegionDecoder}
 */
interface RegionDecoder {
    /**
     * The options carry decode settings, such as the sample size, for the returned region.
     */
    Bitmap decodeRegion(Rect region, BitmapFactory.Options options);
	
    //用于在分块加载时返回目标原图的尺寸
    int getHeight();
    int getWidth();
    
    boolean isRecycled();
    void release();
}
