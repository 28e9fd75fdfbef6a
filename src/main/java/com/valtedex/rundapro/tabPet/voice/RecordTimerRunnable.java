/*
 * Counts recording time on its own thread: every 100 ms it adds 0.1 seconds to the button's
 * recordTime and posts a tick to the handler, until the button's recording flag is cleared.
 */
package com.valtedex.rundapro.tabPet.voice;

class RecordTimerRunnable implements Runnable {
    final AudioRecordButton button;

    RecordTimerRunnable(AudioRecordButton button) {
        this.button = button;
    }

    @Override
    public void run() {
        while (button.recording) {
            try {
                Thread.sleep(100);
                // Float steps of 0.1 are inexact, so after 40 ticks recordTime may be slightly
                // under or over 4.0.
                button.recordTime += 0.1f;
                // volume/time tick
                button.handler.sendEmptyMessage(273);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
