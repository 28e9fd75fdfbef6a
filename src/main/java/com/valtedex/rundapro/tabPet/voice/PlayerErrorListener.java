/*
 * Resets the shared player after a playback error.
 */
package com.valtedex.rundapro.tabPet.voice;

import android.media.MediaPlayer;

final class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        AudioPlayer.mediaPlayer.reset();
        // Returning false makes MediaPlayer also call the completion listener.
        return false;
    }
}
