/*
 * Plays recorded audio files through one shared MediaPlayer held in a static field, so starting a
 * new file stops whatever was playing. play creates the player on first use and resets it on later
 * calls. pause and resume are paired through the paused flag, and release drops the player so the
 * next play builds a new one.
 */
package com.valtedex.rundapro.tabPet.voice;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

public class AudioPlayer {
    /**
     * Package-visible so PlayerErrorListener can reset it; null until the first play and again
     * after release.
     */
    static MediaPlayer mediaPlayer;
    private static boolean paused;

    public static void play(String filePath, MediaPlayer.OnCompletionListener completionListener) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnErrorListener(new PlayerErrorListener());
        } else {
            // reset returns a reused player to the idle state, which setDataSource requires.
            mediaPlayer.reset();
        }
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(completionListener);
            mediaPlayer.setDataSource(filePath);
            // prepare is synchronous, so play blocks its caller until the file is ready; any
            // exception is only printed and playback does not start.
            mediaPlayer.prepare();
            mediaPlayer.start();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            paused = true;
        }
    }

    public static void resume() {
        // Restarts only playback that pause stopped, not a clip that ran to completion.
        if (mediaPlayer != null && paused) {
            mediaPlayer.start();
            paused = false;
        }
    }

    public static boolean isPlay() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public static void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
