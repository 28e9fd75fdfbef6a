/*
 * Adds no behaviour. The three constructors only pass through to the library class, so code and
 * XML inflation using any of the usual constructor forms can create it under this name.
 */
package com.valtedex.rundapro.widget.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A list row that slides aside to reveal the controls beneath it: the served swipe layout
 * (com.daimajia.swipe) under the name the app's layouts and adapters use.
 */
public class SwipeLayout extends com.daimajia.swipe.SwipeLayout {
    public SwipeLayout(Context context) {
        super(context);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
