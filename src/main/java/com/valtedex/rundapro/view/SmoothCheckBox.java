/*
 * Wraps the platform check-box callback so the listener gets this SmoothCheckBox as its own type
 * rather than a CompoundButton.
 */
package com.valtedex.rundapro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;

/** A check box that tells its listener which SmoothCheckBox changed (the voice list's delete marks). */
public class SmoothCheckBox extends CheckBox {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This is an overload, not an override: the inherited method taking a CompoundButton listener
     * still exists. Both write the one platform callback, so calling either replaces what the
     * other set.
     */
    public void setOnCheckedChangeListener(final OnCheckedChangeListener listener) {
        super.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                listener.onCheckedChanged(SmoothCheckBox.this, isChecked);
            }
        });
    }
}
