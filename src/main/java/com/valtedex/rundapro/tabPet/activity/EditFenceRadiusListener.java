/*
 * Mirrors each position of EditFenceActivity's radius bar onto its drawn circle and its radius
 * field, whether a drag or code moved the bar, since fromUser is never checked.
 */
package com.valtedex.rundapro.tabPet.activity;

import android.widget.SeekBar;

/**
 * The radius bar of EditFenceActivity: the drawn safe zone follows it, and its value is the radius saved.
 */
class EditFenceRadiusListener implements SeekBar.OnSeekBarChangeListener {
    final EditFenceActivity activity;

    EditFenceRadiusListener(EditFenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Until fenceCircle exists nothing changes, so bar moves made before it is drawn leave
        // radius at its earlier value.
        if (activity.fenceCircle != null) {
            activity.fenceCircle.setRadius(progress);
            activity.radius = progress;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
