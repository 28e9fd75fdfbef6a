/*
 * On playback completion, sets the video view's currentState to 5 and then forwards the event to
 * the view's own listener, if one is set.
 */
package com.valtedex.rundapro.widget;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
	final SurfaceVideoView videoView;

	VideoCompletionListener(SurfaceVideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		videoView.currentState = 5;
		if (videoView.onCompletionListener != null)
			videoView.onCompletionListener.onCompletion(mp);
	}
}
