/*
 * Holds one static list shared by every screen that reads or changes it directly; the list lasts
 * as long as the process.
 */
package com.valtedex.rundapro.utils;

import com.valtedex.rundapro.items.ImageItem;

import java.util.ArrayList;

/** The pictures picked in the feedback's album (FeedAllPhotoActivity), at most PublicWay.num. */
public class FeedBimp {
    public static ArrayList<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();
}
