/*
 * Plays a video from a URL passed in the start intent, looping, on a square TextureView as wide as
 * the screen. Once the view's SurfaceTexture is ready it is wrapped in a Surface and handed to a
 * MediaPlayer, which prepares asynchronously and then starts by itself. The back button and the
 * back key both go through releasePlayer, which frees the player and closes the page.
 */
package com.valtedex.rundapro.tabPetCircle.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.base.BaseMVPActivity;
import com.valtedex.rundapro.base.PageView;
import com.valtedex.rundapro.base.UiLifecycle;
import com.valtedex.rundapro.tabPetCircle.views.TopicEmptyView;
import com.valtedex.rundapro.tabPetCircle.camera.PetListPresenter;
import com.valtedex.rundapro.utils.Logger;

public class PreViewActivty extends BaseMVPActivity implements TextureView.SurfaceTextureListener,View.OnClickListener,TopicEmptyView {
    private static final String logTag = PreViewActivty.class.getSimpleName();
    private MediaPlayer mediaPlayer;
    private TextureView textureView;
    private ImageView backButton;
    private String videoUrl;
    /**
     * The URL travels as the "videoUrl" extra, which onCreateExecute reads back.
     */
    public static void start(Context context,String videoUrl){
        Logger.i(logTag,"============");
        Intent intent = new Intent(context, PreViewActivty.class);
        intent.putExtra("videoUrl",videoUrl);
        context.startActivity(intent);
    }
    @Override
    protected UiLifecycle createPresenter() {
        return newPresenter();
    }

    protected PetListPresenter newPresenter() {
        return new PetListPresenter();
    }

    @Override
    protected PageView getUI() {
        return this;
    }

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        videoUrl = getIntent().getExtras().getString("videoUrl");
        if (videoUrl==null){
            finish();
        }
        setContentView(R.layout.activity_preview);

        initViews();
    }
    private void initViews(){
        backButton = (ImageView) findViewById(R.id.activity_preview_iv_back);
        textureView = (TextureView) findViewById(R.id.activity_preview_textureview);
        backButton.setOnClickListener(this);
        // The screen metrics supply the pixel width used for the square below.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.activity_preview_video_parent);
        RelativeLayout.LayoutParams   layoutParams =(RelativeLayout.LayoutParams)relativeLayout.getLayoutParams();
        // The parent is a square as wide as the screen. For example, a 1080 px screen gives
        // 1080 × 1080.
        layoutParams.width = displayMetrics.widthPixels;
        layoutParams.height = displayMetrics.widthPixels;
        relativeLayout.setLayoutParams(layoutParams);
        textureView.setSurfaceTextureListener(this);
        // Touches on the video go to PreViewTouchListener, which receives this activity.
        textureView.setOnTouchListener(new PreViewTouchListener(this));
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_preview_iv_back:
                releasePlayer();

                break;
        }
    }

    /**
     * Stops, resets and releases the player in that order and nulls the field, so startPlayback
     * would create a new one; it finishes the page even when no player exists.
     */
    final void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        finish();
    }


    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Playback waits for this callback because the player needs a Surface to draw into; a new
        // Surface wraps each texture handed in.
        startPlayback(new Surface(surface));
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false tells TextureView not to release the SurfaceTexture itself.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }
    private void startPlayback(Surface surface) {

        try {
            // An existing player is reused; reset returns it to the idle state that setDataSource
            // requires.
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            mediaPlayer.reset();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(videoUrl);
            mediaPlayer.setSurface(surface);
            // Looping means playback never reaches completion, so it runs until releasePlayer.
            mediaPlayer.setLooping(true);
            // prepareAsync opens and buffers the URL off the UI thread; playback starts once prepared.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.seekTo(0);
                    mp.start();
                }
            });
            // prepareAsync returns at once; any exception thrown during the setup above is caught
            // and ignored, so a bad URL leaves the view blank.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {

        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key releases the player and finishes here, and the default key handling still
        // runs afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            releasePlayer();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


}
