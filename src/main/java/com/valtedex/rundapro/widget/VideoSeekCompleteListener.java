/*
 * Forwards seek-complete events to the video view's own listener, and does nothing when none is
 * set.
 */
package com.valtedex.rundapro.widget;

import android.media.MediaPlayer;

class VideoSeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
	final SurfaceVideoView videoView;

	VideoSeekCompleteListener(SurfaceVideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public void onSeekComplete(MediaPlayer mp) {
		if (videoView.onSeekCompleteListener != null)
			videoView.onSeekCompleteListener.onSeekComplete(mp);
	}
}
