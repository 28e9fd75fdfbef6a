/*
 * On tap, logs and hands the video view's videoUrl to its jump listener if one is set; the URL is
 * read at click time.
 */
package com.valtedex.rundapro.widget;

import android.view.View;

import com.valtedex.rundapro.utils.Logger;

class PlayClickListener implements View.OnClickListener{
		final CircleVideoView view;
		PlayClickListener(CircleVideoView view){
			this.view = view;
		}
		@Override
		public void onClick(View v) {
			Logger.i("circleVideo", "=====跳转=");
			if(view.jumpListener != null){
				view.jumpListener.onVideoClick(view.videoUrl);
			}
		}
		
	}
