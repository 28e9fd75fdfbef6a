/*
 * Builds the library's range seek bar from code and fixes its absolute limits. It adapts the app's
 * own listener interface onto the library's change listener, so callers receive this subclass as
 * the bar.
 */
package com.valtedex.rundapro.widget;

import android.content.Context;

/**
 * A bar with two thumbs that picks a range between two numbers: the served range seek bar
 * (org.florescu.android.rangeseekbar) under the name and listener the app uses.
 */
public class RangeSeekBar<T extends Number> extends org.florescu.android.rangeseekbar.RangeSeekBar<T> {

    public RangeSeekBar(T absoluteMin, T absoluteMax, Context context) {
        super(context);
        setRangeValues(absoluteMin, absoluteMax);
    }

    /** The listener hears the chosen range when a thumb is let go. */
    public void setOnRangeSeekBarChangeListener(final OnRangeChangeListener<T> listener) {
        // Each call installs a fresh adapter that forwards the new min and max with this bar,
        // replacing the one before.
        setOnRangeSeekBarChangeListener(new OnRangeSeekBarChangeListener<T>() {
            @Override
            public void onRangeSeekBarValuesChanged(org.florescu.android.rangeseekbar.RangeSeekBar<?> bar, T min, T max) {
                listener.onRangeChanged(RangeSeekBar.this, min, max);
            }
        });
    }

    public interface OnRangeChangeListener<T> {
        void onRangeChanged(RangeSeekBar<?> seekBar, T minValue, T maxValue);
    }
}
