/*
 * Sets the video view's currentState to -1 on a player error and forwards the error. It returns
 * true, so MediaPlayer treats the error as handled and skips the completion callback.
 */
package com.valtedex.rundapro.widget;

import android.media.MediaPlayer;

class VideoErrorListener implements MediaPlayer.OnErrorListener {
	final SurfaceVideoView videoView;

	VideoErrorListener(SurfaceVideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public boolean onError(MediaPlayer mp, int framework_err, int impl_err) {
		videoView.currentState = -1;
		if (videoView.onErrorListener != null)
			videoView.onErrorListener.onError(mp, framework_err, impl_err);
		return true;
	}
}
