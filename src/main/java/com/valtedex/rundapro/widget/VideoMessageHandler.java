/*
 * Handles the video view's timed commands. what 0 pauses playback. what 1 seeks to arg1 and
 * reposts itself after arg2 ms for as long as the view is playing.
 */
package com.valtedex.rundapro.widget;

import android.os.Handler;
import android.os.Message;

class VideoMessageHandler extends Handler {
	final SurfaceVideoView videoView;

	VideoMessageHandler(SurfaceVideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			videoView.pause();
			break;
		case 1:
			if (videoView.isPlaying()) {
				videoView.seekTo(msg.arg1);
				// For example, arg1 1000 and arg2 3000 jump back to 1000 ms every 3 s until
				// isPlaying is false.
				sendMessageDelayed(videoView.handler.obtainMessage(1, msg.arg1, msg.arg2), msg.arg2);
			}
			break;
		}
		super.handleMessage(msg);
	}
}
