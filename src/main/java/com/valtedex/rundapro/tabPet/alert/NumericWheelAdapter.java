/*
 * Supplies WheelView with one centred text view per number in a fixed range, built on request from
 * minValue plus the index, so no list of values is stored. A label change tells every registered
 * DataSetObserver, which is how a wheel learns it must redraw.
 */
package com.valtedex.rundapro.tabPet.alert;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The items of a WheelView for the whole numbers from minValue to maxValue, each written with the
 * format (e.g. "%02d") and followed by the label (e.g. " 月").
 */
public class NumericWheelAdapter implements WheelAdapter {
    private final Context context;
    private final int minValue;
    private final int maxValue;
    private final String format;
    private String label = "";
    private final DataSetObservable observers = new DataSetObservable();

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, "%d");
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        this.context = context;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    public void setLabel(String label) {
        this.label = label;
        observers.notifyChanged();
    }

    @Override
    public int getItemCount() {
        // Both ends count, so 1 to 12 gives 12 items; if maxValue is below minValue the count is
        // zero or negative.
        return maxValue - minValue + 1;
    }

    @Override
    public View getView(int index, View item, ViewGroup parent) {
        TextView text = (TextView) getItemView(item, parent);
        // Index 0 is minValue: with minValue 1, format "%02d" and label " 月", index 8 shows "09
        // 月".
        text.setText(String.format(format, minValue + index) + label);
        return text;
    }

    /** An item with no number, as the wheel shows beyond the ends of a wheel that is not cyclic. */
    @Override
    public View getItemView(View item, ViewGroup parent) {
        // A TextView passed in is reused as it is; WheelView's fillItems always passes null, so
        // there each item is new.
        if (item instanceof TextView) {
            return item;
        }
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(18);
        text.setTextColor(Color.DKGRAY);
        // 8 density-independent pixels above and below, e.g. 16 px on a screen of density 2.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        text.setPadding(0, padding, 0, padding);
        return text;
    }

    @Override
    public void registerObserver(DataSetObserver observer) {
        observers.registerObserver(observer);
    }

    @Override
    public void unregisterObserver(DataSetObserver observer) {
        observers.unregisterObserver(observer);
    }
}
