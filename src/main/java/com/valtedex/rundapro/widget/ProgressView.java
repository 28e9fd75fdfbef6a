/*
 * The view needs layout params before the first call, since setLayoutWidth edits them in place and
 * hands them back through setLayoutParams. ObjectAnimator finds setLayoutWidth by the property
 * name, so its name and int parameter must stay.
 */
package com.valtedex.rundapro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * The video recorder's time bar: a plain bar whose width an ObjectAnimator shrinks through the
 * "layoutWidth" property.
 */
public class ProgressView extends View {
    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Lays the bar out again only when its width changes. */
    public void setLayoutWidth(int width) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params.width != width) {
            params.width = width;
            setLayoutParams(params);
        }
    }
}
