/*
 * Starts downloading a circle video when its download control is tapped. An empty URL only shows a
 * snackbar. Otherwise the view's state is set and its download target is prepared. Glide then
 * fetches the URL as a File through the custom model loader, caching only the source data.
 */
package com.valtedex.rundapro.widget;

import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.valtedex.rundapro.utils.SnakebarTost;
import com.valtedex.rundapro.widget.videolist.VideoListHelper;

import java.io.File;
import java.io.InputStream;

class VideoDownloadClickListener implements View.OnClickListener{
		final CircleVideoView view;
		VideoDownloadClickListener(CircleVideoView view){
			this.view = view;
		}
		@Override
		public void onClick(View v) {
			if(TextUtils.isEmpty(view.videoUrl)){
				SnakebarTost.makeSnackBarBlue(view.rootView, "视频地址为空...");
			}else{
				view.videoState = 1;
				view.downloadTarget.prepare();
				Glide.with(view.getContext())
				.using(VideoListHelper.getModelLoader(), InputStream.class)
				.load(new GlideUrl(view.videoUrl))
				.as(File.class)
				.diskCacheStrategy(DiskCacheStrategy.SOURCE)
				.into(view.downloadTarget);
				// The play button hides while the video loads, and the play listener learns which
				// item position is now active.
				view.playButton.setVisibility(View.INVISIBLE);
				if(view.playListener != null){
					view.playListener.onPositionChanged(view.position);
				}
			}
		}
		
	}
