/*
 * Builds each item on demand as min plus the index instead of storing a list; with no format, the
 * plain decimal text is used.
 */
package com.valtedex.rundapro.view.dataview;

/**
 * The numbers from min to max as the items of a wheel, each written with a format (e.g. "%02d").
 */
public class NumericWheelAdapter implements WheelAdapter {
    private final int min;
    private final int max;
    private final String format;

    public NumericWheelAdapter(int min, int max) {
        this(min, max, null);
    }

    public NumericWheelAdapter(int min, int max, String format) {
        this.min = min;
        this.max = max;
        this.format = format;
    }

    @Override
    public int getItemsCount() {
        // The range includes both ends: min 0, max 59 gives 60 items.
        return max - min + 1;
    }

    @Override
    public String getItem(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        int value = min + index;
        // With min 1 and format "%02d", index 4 gives 5, written as "05".
        return format != null ? String.format(format, value) : Integer.toString(value);
    }

    @Override
    public int getMaximumLength() {
        // Measures only the first and last items rather than every item in the range.
        return Math.max(getItem(0).length(), getItem(getItemsCount() - 1).length());
    }
}
