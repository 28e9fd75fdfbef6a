/*
 * Full-screen player for one video path passed in through start(). onCreate finishes at once when
 * the path is empty. Otherwise it keeps the screen on, registers this activity for every player
 * callback and hands the path to the SurfaceVideoView. The video starts when prepared and reopens
 * on completion, so it loops. It pauses and resumes around buffering, and around onPause and
 * onResume through wasPlaying. An error, or a tap on the video or the background, closes the
 * screen.
 */
package com.valtedex.rundapro.tabPetCircle.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.utils.DeviceUtils;
import com.valtedex.rundapro.utils.StringUtils;
import com.valtedex.rundapro.widget.SurfaceVideoView;

public class VideoPlayerActivity extends AppCompatActivity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, View.OnClickListener, SurfaceVideoView.PlayStateListener {

    public static int SMALL_SIZE = 360;
    public static int LARGE_SIZE = 480;

    private SurfaceVideoView videoView;
    private View playStatusView;
    private View loadingView;

    /**
     * Set only when onPause stops a playing video, and cleared by the next onResume, so a video
     * that was not playing is not restarted.
     */
    private boolean wasPlaying;
    private String path;

    public static void start(Context context, String path) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        path = getIntent().getStringExtra("path");
        if (StringUtils.isEmpty(path)) {
            finish();
        } else {
            setContentView(R.layout.activity_video_player);
            videoView = (SurfaceVideoView) findViewById(R.id.videoview);
            getScreenWidth(this);
            videoView.requestLayout();
            playStatusView = findViewById(R.id.play_status);
            loadingView = findViewById(R.id.loading);
            videoView.setOnPreparedListener(this);
            videoView.setOnPlayStateListener(this);
            videoView.setOnErrorListener(this);
            videoView.setOnClickListener(this);
            videoView.setOnInfoListener(this);
            videoView.setOnCompletionListener(this);
            findViewById(R.id.root).setOnClickListener(this);
            videoView.setVideoPath(path);
        }
    }

    public int getScreenWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoView != null && wasPlaying) {
            wasPlaying = false;
            // If the player has fallen back to idle or stopped while paused, the file is opened
            // again. Otherwise playback resumes where it stopped.
            if (videoView.isIdleOrStopped()) {
                videoView.openCurrentVideo();
            } else {
                videoView.start();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null && videoView.isPlaying()) {
            wasPlaying = true;
            videoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        if (videoView != null) {
            // Releases the player and drops the reference. onResume and onPause check for null
            // before using it.
            videoView.release();
            videoView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Volume is set from the system volume before starting, and the loading view hides once
        // playback begins.
        videoView.setVolume(SurfaceVideoView.getSystemVolume(this));
        videoView.start();
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                // Volume keys also adjust the video's own volume. They still go to super, so the
                // system handles them too.
                videoView.adjustVolume(this, event);
                break;
        }
        return super.dispatchKeyEvent(event);

    }

    @Override
    public void onPlayStateChanged(boolean isPlaying) {
        // The play-status overlay is visible exactly while playback is not running.
        playStatusView.setVisibility(isPlaying ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (!isFinishing()) {
        }
        // Returning false makes MediaPlayer also call the OnCompletionListener. Because finish()
        // has already run, onCompletion sees isFinishing() and does not reopen the video.
        finish();
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.root:
            case R.id.videoview:
                finish();
                break;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (!isFinishing()) {
            // Reopening the same video on completion makes playback loop until the screen closes.
            videoView.openCurrentVideo();
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                // setBackground exists only from API 16, so older devices use
                // setBackgroundDrawable. Either call removes the view's background once the first
                // frame renders.
                if (DeviceUtils.hasJellyBean()) {
                    videoView.setBackground(null);
                } else {
                    videoView.setBackgroundDrawable(null);
                }
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                // Playback pauses while buffering and restarts when buffering ends, unless the
                // screen is closing.
                if (!isFinishing()) {
                    videoView.pause();
                }
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                if (!isFinishing()) {
                    videoView.start();
                }
                break;
        }
        return false;
    }
}
