/*
 * Reuses TimeSeekBar's drawing and padding and replaces only the label text, so the progress is
 * shown as a plain number with a unit.
 */
package com.valtedex.rundapro.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A seek bar over a distance in metres (a safe zone's radius) that shows its value ("750米") above
 * its thumb; laid out as TimeSeekBar.
 */
public class NumberSeekBar extends TimeSeekBar {

    public NumberSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String text(int progress) {
        return progress + "米";
    }
}
