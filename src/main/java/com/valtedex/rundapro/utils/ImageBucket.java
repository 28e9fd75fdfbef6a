/*
 * A mutable holder for a named group of ImageItems. count starts at 0 and is not tied to
 * imageList's size.
 */
package com.valtedex.rundapro.utils;

import com.valtedex.rundapro.items.ImageItem;

import java.util.List;

public class ImageBucket {
    public int count = 0;
    public String bucketName;
    public List<ImageItem> imageList;
}
