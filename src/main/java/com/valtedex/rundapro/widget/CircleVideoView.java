/*
 * Switches a list cell between a still cover and playback in place. setVideoUrl resets a recycled
 * cell to idle, and the play button's listener, built with this view, starts the fetch.
 * VideoTarget receives the file, hides the spinner, starts the VideoView and fades the cover out;
 * a failed fetch returns the cell to idle with the button shown again. The package-visible fields
 * let the helper listeners built with this view read and change its state.
 */
package com.valtedex.rundapro.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.valtedex.rundapro.R;

import java.io.File;

/**
 * A video topic in a list: its cover picture with a play button. The play button fetches the video
 * and plays it in place (videoState 0 idle, 1 fetching, 2 playing); a tap elsewhere hands the
 * video's address to the listener set with setOnLunchActivity, which opens the player.
 */
public class CircleVideoView extends FrameLayout {
    String videoUrl;
    View rootView;
    /**
     * Set back to 0 by setVideoUrl and by a failed fetch, and set to 2 when the file arrives.
     */
    int videoState;
    /**
     * One target is shared by every fetch this cell makes, and its callbacks update this cell's
     * own fields.
     */
    final VideoTarget downloadTarget = new VideoTarget();
    View playButton;
    int position;
    OnVideoClickListener jumpListener;
    OnVideoPositionChangeListener playListener;
    private final ImageView coverImage;
    private final VideoView videoPlayer;
    private final View progress;

    /** Told the address of the video to play full screen. */
    public interface OnVideoClickListener {
        void onVideoClick(String videoUrl);
    }

    /** Told the list position of the video that starts playing. */
    public interface OnVideoPositionChangeListener {
        void onPositionChanged(int position);
    }

    public CircleVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_circle_video, this, true);
        coverImage = (ImageView) findViewById(R.id.circle_video_cover);
        playButton = findViewById(R.id.circle_video_play);
        videoPlayer = (VideoView) findViewById(R.id.circle_video_player);
        progress = findViewById(R.id.circle_video_progress);
        playButton.setOnClickListener(new VideoDownloadClickListener(this));
        setOnClickListener(new PlayClickListener(this));
    }

    /**
     * Readies a possibly recycled cell for a new video. It stops any playback left from the last
     * one and makes the cover opaque again, because a finished fetch faded the cover to alpha 0.
     */
    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
        videoState = 0;
        videoPlayer.stopPlayback();
        coverImage.setVisibility(VISIBLE);
        ViewCompat.setAlpha(coverImage, 1);
        playButton.setVisibility(VISIBLE);
    }

    /**
     * Loads the cover cropped to fill the ImageView and cached on disk both as fetched and as
     * resized.
     */
    public void setVideoImgUrl(String imageUrl) {
        Glide.with(getContext()).load(imageUrl).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(coverImage);
    }

    public void setPostion(int position) {
        this.position = position;
    }

    public void setOnPlayClickListener(OnVideoPositionChangeListener listener) {
        this.playListener = listener;
    }

    public void setOnLunchActivity(OnVideoClickListener listener) {
        this.jumpListener = listener;
    }

    /** Receives the fetched video file and plays it in place of the cover. */
    class VideoTarget extends SimpleTarget<File> {
        /**
         * Shows the spinner before a fetch starts; only the two callbacks below hide it again.
         */
        void prepare() {
            progress.setVisibility(VISIBLE);
        }

        @Override
        public void onResourceReady(File video, GlideAnimation<? super File> animation) {
            progress.setVisibility(GONE);
            videoState = 2;
            videoPlayer.setVideoPath(video.getPath());
            videoPlayer.start();
            ViewCompat.animate(coverImage).alpha(0).setListener(new HideOnAnimEndListener(CircleVideoView.this));
        }

        @Override
        public void onLoadFailed(Exception e, Drawable errorDrawable) {
            progress.setVisibility(GONE);
            videoState = 0;
            playButton.setVisibility(VISIBLE);
        }
    }
}
