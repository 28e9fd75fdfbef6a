/*
 * Copies each position of FenceActivity's radius bar to its drawn circle and its radius field, for
 * user drags and progress set in code alike, as fromUser is ignored.
 */
package com.valtedex.rundapro.tabPet.activity;

import android.widget.SeekBar;

/**
 * The radius bar of FenceActivity: the drawn safe zone follows it, and its value is the radius saved.
 */
class RadiusSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final FenceActivity activity;

    RadiusSeekBarListener(FenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // With no fenceCircle yet the progress is dropped: radius keeps its old value and nothing
        // redraws.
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
