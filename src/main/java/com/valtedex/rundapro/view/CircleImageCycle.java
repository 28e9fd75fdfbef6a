/*
 * Same circular clipping as CircleImage, with only the XML-inflation constructor.
 */
package com.valtedex.rundapro.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An image shown in a circle (as CircleImage).
 */
public class CircleImageCycle extends CircleImage {
    public CircleImageCycle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
