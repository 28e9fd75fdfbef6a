/*
 * Forwards player info events to the video view's listener when one is set; returning false
 * reports them as not handled.
 */
package com.valtedex.rundapro.widget;

import android.media.MediaPlayer;

class VideoInfoListener implements MediaPlayer.OnInfoListener {
	final SurfaceVideoView videoView;

	VideoInfoListener(SurfaceVideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		if (videoView.onInfoListener != null)
			videoView.onInfoListener.onInfo(mp, what, extra);
		return false;
	}
}
