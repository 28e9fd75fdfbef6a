package com.valtedex.rundapro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valtedex.rundapro.R;

/**
 * A video topic in a list: its cover picture with a play button; a tap hands the video's address
 * to the listener set with setOnLunchActivity, which opens the player.
 */
public class CircleVideoView extends FrameLayout {
    String videoUrl;
    View rootView;
    View playButton;
    int position;
    OnVideoClickListener jumpListener;
    OnVideoPositionChangeListener playListener;
    private final ImageView coverImage;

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
        setOnClickListener(new PlayClickListener(this));
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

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
}
