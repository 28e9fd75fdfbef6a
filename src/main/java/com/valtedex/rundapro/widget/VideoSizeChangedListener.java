/*
 * Stores the new width and height on the video view before forwarding the change, so the stored
 * size stays current even without a listener.
 */
package com.valtedex.rundapro.widget;

import android.media.MediaPlayer;

class VideoSizeChangedListener implements MediaPlayer.OnVideoSizeChangedListener {
	final SurfaceVideoView videoView;

	VideoSizeChangedListener(SurfaceVideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		videoView.videoWidth = width;
		videoView.videoHeight = height;
		if (videoView.onVideoSizeChangedListener != null)
			videoView.onVideoSizeChangedListener.onVideoSizeChanged(mp, width, height);
	}
}
