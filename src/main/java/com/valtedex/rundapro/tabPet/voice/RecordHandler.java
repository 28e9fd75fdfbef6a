/*
 * Runs the recording steps that AudioRecordButton posts on the looper it was created with. It
 * shows the dialog and starts the timer thread, updates the volume and enforces the time limit on
 * each tick, and hides the too-short hint.
 */
package com.valtedex.rundapro.tabPet.voice;

import android.os.Handler;
import android.os.Message;

import com.valtedex.rundapro.utils.TimerUtils;

class RecordHandler extends Handler {
    final AudioRecordButton button;

    RecordHandler(AudioRecordButton button) {
        this.button = button;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 272 is the button's MSG_RECORD_START, 273 MSG_VOLUME_CHANGED and 274
            // MSG_DISMISS_DIALOG.
            case 272: // recording started
                button.dialogManager.show();
                button.recording = true;
                // recording must be set before the thread starts, because its loop exits at once
                // if the flag is false.
                new Thread(button.recordTimerRunnable).start();
                break;
            case 273: // volume/time tick
                button.dialogManager.updateVolume(button.audioRecorder.getVolume(7));
                // Past 16 seconds the clip is stopped and reported as kept, whatever the finger is
                // doing. reset then makes the later ACTION_UP see prepared false, so it is handled
                // as a tap.
                if (button.recordTime > 16f) {
                    button.dialogManager.showTimeout();

                    button.audioRecorder.stopRecord();
                    if (button.audioFinishListener != null) {
                        button.audioFinishListener.onFinish(button.recordTime, button.audioRecorder.getCurrentFilePath(), TimerUtils.getCurrentTimeHour1());
                    }
                    button.reset();
                }
                break;
            case 274: // hide the dialog after the "too short" hint
                button.dialogManager.dismiss();
                break;

        }
    }
}
