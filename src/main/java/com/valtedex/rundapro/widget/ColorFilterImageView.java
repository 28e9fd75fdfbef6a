/*
 * Runs on every drawable-state change. While the view is pressed, the picture is multiplied by
 * gray, which darkens every colour. On release, clearColorFilter restores the plain picture.
 */
package com.valtedex.rundapro.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that darkens its picture while it is pressed.
 */
public class ColorFilterImageView extends ImageView {

    public ColorFilterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (isPressed()) {
            setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        } else {
            clearColorFilter();
        }
    }
}
