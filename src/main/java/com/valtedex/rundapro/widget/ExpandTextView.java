/*
 * Adds nothing to TextView; it only gives the layouts a type of their own for a topic's text.
 */
package com.valtedex.rundapro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The text of a pet circle topic.
 */
public class ExpandTextView extends TextView {
    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
