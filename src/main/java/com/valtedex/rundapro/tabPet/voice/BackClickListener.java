/*
 * Closes the voice screen when the back button is pressed, by finishing the activity it was
 * created with.
 */
package com.valtedex.rundapro.tabPet.voice;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final VoiceActivity activity;

    BackClickListener(VoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
