package com.valtedex.rundapro.view;

import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

/**
 * Shows a loaded image as a circle (the image loader's own circle displayer).
 */
public class CircleDisplayer extends CircleBitmapDisplayer {
}
