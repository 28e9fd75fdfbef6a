/*
 * Completes preparation for the video view, but only while currentState is still 1. It then sets
 * the state to 2 and copies duration and video size from the player.
 */
package com.valtedex.rundapro.widget;

import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
	final SurfaceVideoView videoView;

	VideoPreparedListener(SurfaceVideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		if (videoView.currentState != 1)
			return;
		videoView.currentState = 2;
		// An IllegalStateException here keeps the old value instead of aborting.
		try {
			videoView.duration = mp.getDuration();
		} catch (IllegalStateException ex) {

		}
		try {
			videoView.videoWidth = mp.getVideoWidth();
			videoView.videoHeight = mp.getVideoHeight();
		} catch (IllegalStateException ex) {

		}
		// A targetState of 2 only notifies the listener, 3 starts playback, and any other value
		// does neither.
		switch (videoView.targetState) {
		case 2:
			if (videoView.onPreparedListener != null)
				videoView.onPreparedListener.onPrepared(videoView.mediaPlayer);
			break;
		case 3:
			videoView.start();
			break;
		}
	}
}
