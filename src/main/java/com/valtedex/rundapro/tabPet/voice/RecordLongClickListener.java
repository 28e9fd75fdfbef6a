/*
 * Starts recording when the button is long-pressed and marks the button prepared, so the touch
 * handler treats the following release as the end of a recording.
 */
package com.valtedex.rundapro.tabPet.voice;

import android.view.View;

class RecordLongClickListener implements View.OnLongClickListener {
    final AudioRecordButton button;

    RecordLongClickListener(AudioRecordButton button) {
        this.button = button;
    }

    @Override
    public boolean onLongClick(View view) {
        button.prepared = true;
        button.audioRecorder.startRecord();
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
