/*
 * Closes the track screen by finishing TrackActivity when the attached view is clicked.
 */
package com.valtedex.rundapro.tabPet.activity;

import android.view.View;

class TrackCloseClickListener implements View.OnClickListener {
    final TrackActivity activity;

    TrackCloseClickListener(TrackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
