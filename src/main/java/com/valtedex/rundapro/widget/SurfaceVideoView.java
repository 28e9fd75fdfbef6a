/*
 * SurfaceView that plays one video through a MediaPlayer drawing on this view's surface.
 * currentState follows the player through the STATE_ constants, and start, pause, seekTo, volume
 * and position calls act only in the states where the player accepts them. Opening a video needs a
 * SurfaceHolder: without one, openVideo only stores the uri, and surfaceCreated opens it later.
 * surfaceDestroyed releases the player. Player events go to internal listener objects built with
 * this view, and a Handler posts delayed VIDEO_REPORT and PLAYSEG_REPORT messages for timed and
 * segment playback.
 */
package com.valtedex.rundapro.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.valtedex.rundapro.utils.StringUtils;

import java.io.IOException;

@SuppressWarnings("all")
public class SurfaceVideoView extends SurfaceView implements SurfaceHolder.Callback {

    private Uri videoUri;
    private PlayStateListener playStateListener;
    private SurfaceHolder surfaceHolder = null;
    /**
     * Created lazily by openVideo, reused through reset() for later videos, and set back to null
     * by release.
     */
    MediaPlayer mediaPlayer = null;
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;
    /**
     * currentState is the player's tracked state; targetState records the state last requested by
     * setVideoPath, openCurrentVideo, start, pause or release.
     */
    int currentState = STATE_IDLE;
    int targetState = STATE_IDLE;
    int videoWidth;
    int videoHeight;
    /**
     * Reset to 0 on every openVideo; getCurrentPosition returns it once playback has completed.
     */
    int duration;

    public SurfaceVideoView(Context context) {
        super(context);
        this.initView();
    }

    public SurfaceVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView();
    }

    public SurfaceVideoView(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
        this.initView();
    }

    /**
     * Registering this view as the holder callback is what lets surfaceCreated and
     * surfaceDestroyed drive opening and release. The push-buffers type is applied only before
     * Honeycomb, where the platform sets it automatically.
     */
    protected void initView() {
        videoWidth = 0;
        videoHeight = 0;
        getHolder().setFormat(PixelFormat.RGBA_8888);
        getHolder().addCallback(this);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        currentState = STATE_IDLE;
        targetState = STATE_IDLE;
    }

    /**
     * Returns the music stream volume as a fraction of its maximum, or 0.5 if it cannot be read.
     */
    public static float getSystemVolume(Context context) {
        // Multiplying by 1.0f forces float division: volume 5 of a maximum 15 gives 0.333, where
        // integer division would give 0. A null context, or an UnsupportedOperationException from
        // the audio service, falls through to 0.5.
        if (context != null) {
            try {
                AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                float percent = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 1.0f / maxVolume;
                return percent;
            } catch (UnsupportedOperationException e) {
            }
        }
        return 0.5f;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener onInfoListener) {
        this.onInfoListener = onInfoListener;
    }

    public void setOnVideoSizeChangedListener(
            MediaPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener) {
        this.onVideoSizeChangedListener = onVideoSizeChangedListener;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener onPreparedListener) {
        this.onPreparedListener = onPreparedListener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
    }

    public void setOnPlayStateListener(PlayStateListener listener) {
        this.playStateListener = listener;
    }

    public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener completeListener) {
        this.onSeekCompleteListener = completeListener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener onCompletionListener) {
        this.onCompletionListener = onCompletionListener;
    }

    MediaPlayer.OnCompletionListener onCompletionListener;
    MediaPlayer.OnPreparedListener onPreparedListener;
    MediaPlayer.OnErrorListener onErrorListener;
    MediaPlayer.OnSeekCompleteListener onSeekCompleteListener;
    MediaPlayer.OnInfoListener onInfoListener;
    MediaPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener;

    /**
     * Paths rejected by StringUtils.isNotEmpty are ignored and leave both states untouched.
     */
    public void setVideoPath(String video){
        if (StringUtils.isNotEmpty(video)) {
            targetState = STATE_PREPARED;
            openVideo(Uri.parse(video));
        }
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    /**
     * Reopens the stored uri; with no uri stored yet, openVideo does nothing.
     */
    public void openCurrentVideo() {
        targetState = STATE_PREPARED;
        openVideo(videoUri);
    }

    public int getDuration() {
        return duration;
    }

    /**
     * The exception is not inspected; the error state is set and the last uri is reopened, which
     * resets and prepares the player again, or only re-stores the uri when no surface exists.
     */
    private void handleError(Exception e) {
        currentState = STATE_ERROR;
        this.openVideo(videoUri);
    }

    /**
     * These field initializers run before each constructor body, so all internal listeners already
     * exist when initView and any later openVideo use them.
     */
    private MediaPlayer.OnCompletionListener internalCompletionListener =
            new VideoCompletionListener(this);

    MediaPlayer.OnPreparedListener internalPreparedListener =
            new VideoPreparedListener(this);

    MediaPlayer.OnVideoSizeChangedListener internalVideoSizeChangedListener =
            new VideoSizeChangedListener(this);

    MediaPlayer.OnInfoListener internalInfoListener=new VideoInfoListener(this);

    private MediaPlayer.OnSeekCompleteListener internalSeekCompleteListener =
            new VideoSeekCompleteListener(this);

    private MediaPlayer.OnErrorListener internalErrorListener =
            new VideoErrorListener(this);

    /**
     * The request is always recorded in targetState, but the player starts only from prepared,
     * paused, playing or completed; during preparing, idle or error nothing else happens. Every
     * successful start also turns looping on.
     */
    public void start() {
        targetState = STATE_PLAYING;
        if (mediaPlayer != null) {
            if (currentState == STATE_PREPARED || currentState == STATE_PAUSED
                    || currentState == STATE_PLAYING
                    || currentState == STATE_PLAYBACK_COMPLETED) {
                try {
                    // isPlaying is false unless currentState is already PLAYING, so from prepared,
                    // paused or completed the player is always told to start.
                    if (!isPlaying()) {
                        mediaPlayer.start();
                    }
                    setLooping(true);
                    currentState = STATE_PLAYING;
                    if (playStateListener != null) {
                        playStateListener.onPlayStateChanged(true);
                    }
                } catch (IllegalStateException e) {
                    this.handleError(e);
                } catch (Exception e) {
                    this.handleError(e);
                }
            }
        }
    }

    /**
     * Only a playing video is paused; in any other state only targetState changes and no listener
     * is notified.
     */
    public void pause() {
        targetState = STATE_PAUSED;
        if (mediaPlayer != null && currentState == STATE_PLAYING) {
            try {
                mediaPlayer.pause();
                currentState = STATE_PAUSED;
                if (playStateListener != null) {
                    playStateListener.onPlayStateChanged(false);
                }
            } catch (IllegalStateException e) {
                this.handleError(e);
            } catch (Exception e) {
                this.handleError(e);
            }
        }
    }

    /**
     * Applies the system volume after a volume key press.
     */
    public void adjustVolume(Context context, KeyEvent event) {
        // Only the two volume keys act; the system music volume is read after the key press and
        // applied to both channels, so the player follows the system level instead of keeping its
        // own.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                float volume = SurfaceVideoView.getSystemVolume(context);
                setVolume(volume);
                break;
        }
    }

    /**
     * Outside the prepared, playing, paused and completed states the call is ignored, and player
     * exceptions are swallowed.
     */
    public void setVolume(float volume) {
        if (mediaPlayer != null
                && (currentState == STATE_PREPARED || currentState == STATE_PLAYING
                || currentState == STATE_PAUSED || currentState == STATE_PLAYBACK_COMPLETED)) {
            try {
                mediaPlayer.setVolume(volume, volume);
            } catch (Exception e) {
            }
        }
    }

    public void setLooping(boolean looping) {
        if (mediaPlayer != null
                && (currentState == STATE_PREPARED || currentState == STATE_PLAYING
                || currentState == STATE_PAUSED || currentState == STATE_PLAYBACK_COMPLETED)) {
            try {
                mediaPlayer.setLooping(looping);
            } catch (Exception e) {
            }
        }
    }

    public void seekTo(int msec) {
        if (mediaPlayer != null
                && (currentState == STATE_PREPARED || currentState == STATE_PLAYING
                || currentState == STATE_PAUSED || currentState == STATE_PLAYBACK_COMPLETED)) {
            try {
                // Negative positions clamp to 0; there is no upper clamp, and a failing seek is
                // silently ignored.
                if (msec < 0)
                    msec = 0;
                mediaPlayer.seekTo(msec);
            } catch (IllegalStateException e) {
            } catch (Exception e) {
            }
        }
    }

    /**
     * Paused and playing ask the player, completed reports the stored duration, and every other
     * state (or a failing call) yields 0.
     */
    public int getCurrentPosition() {
        int currentPosition = 0;
        if (mediaPlayer != null) {
            switch (currentState) {
                case STATE_PAUSED:
                case STATE_PLAYING:
                    try {
                        currentPosition = mediaPlayer.getCurrentPosition();
                    } catch (IllegalStateException e) {
                    } catch (Exception e) {
                    }
                    break;
                case STATE_PLAYBACK_COMPLETED:
                    currentPosition = getDuration();
                    break;
                default:
                    break;
            }
        }
        return currentPosition;
    }

    public boolean isPlaying() {
        // Both the tracked state and the player itself must agree that playback is running.
        if (mediaPlayer != null && currentState == STATE_PLAYING) {
            try {
                return mediaPlayer.isPlaying();
            } catch (IllegalStateException e) {
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * Both states become PLAYBACK_COMPLETED rather than IDLE, and with the player gone isCompleted
     * returns false while isIdleOrStopped returns true; the next openVideo builds a new player.
     */
    public void release() {
        targetState = STATE_PLAYBACK_COMPLETED;
        currentState = STATE_PLAYBACK_COMPLETED;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
            } catch (IllegalStateException e) {
            } catch (Exception e) {
            }
            mediaPlayer = null;
        }
    }

    public SurfaceHolder getSurfaceHolder() {
        return surfaceHolder;
    }

    /**
     * Prepares the given video; without a surface yet, only remembers the uri.
     */
    public void openVideo(Uri videoUri) {
        // A new player gets all internal listeners, the music stream and the display once; an
        // existing one is only reset, keeping them. After prepareAsync the state is PREPARING, and
        // any exception sets ERROR and is passed to the internal error listener as
        // MEDIA_ERROR_UNKNOWN with extra 0.
        if (videoUri != null && surfaceHolder != null
                && this.getContext() != null) {
            this.videoUri = videoUri;
            duration = 0;
            Exception error = null;
            try {
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setOnPreparedListener(
                            internalPreparedListener);
                    mediaPlayer
                            .setOnCompletionListener(internalCompletionListener);
                    mediaPlayer.setOnErrorListener(internalErrorListener);
                    mediaPlayer
                            .setOnVideoSizeChangedListener(internalVideoSizeChangedListener);
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer
                            .setOnSeekCompleteListener(internalSeekCompleteListener);
                    mediaPlayer
                            .setOnInfoListener(internalInfoListener);
                    mediaPlayer.setDisplay(surfaceHolder);
                } else {
                    mediaPlayer.reset();
                }
                mediaPlayer.setDataSource(this.getContext(), videoUri);
                mediaPlayer.prepareAsync();
                currentState = STATE_PREPARING;
            } catch (IOException exception) {
                error = exception;
            } catch (IllegalArgumentException exception) {
                error = exception;
            } catch (Exception e) {
                error = e;
            }
            if (error != null) {
                currentState = STATE_ERROR;
                if (internalErrorListener != null) {
                    internalErrorListener.onError(mediaPlayer,
                            MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                }
            }
        } else if (surfaceHolder == null && videoUri != null) {
            this.videoUri = videoUri;
        }
    }

    /**
     * True only in exactly the prepared state; it turns false as soon as start succeeds.
     */
    public boolean isPrepared() {
        return mediaPlayer != null && currentState == STATE_PREPARED;
    }

    public boolean isCompleted() {
        return mediaPlayer != null && currentState == STATE_PLAYBACK_COMPLETED;
    }

    public boolean isIdleOrStopped() {
        return mediaPlayer == null || currentState == STATE_IDLE
                || currentState == STATE_ERROR
                || currentState == STATE_PLAYBACK_COMPLETED;
    }

    // Handler message codes
    private static final int VIDEO_REPORT = 0;
    /**
     * VIDEO_REPORT and PLAYSEG_REPORT are the codes this class posts and removes on the handler.
     */
    private static final int PLAYSEG_REPORT = 1;
    private static final int VIDEO_PLAY_REPORT = 5;

    Handler handler = new VideoMessageHandler(this);

    /**
     * Removing first keeps at most one VIDEO_REPORT pending, so each call replaces the earlier
     * schedule.
     */
    public void scheduleMessage(int durationMs) {
        if (handler.hasMessages(VIDEO_REPORT))
            handler.removeMessages(VIDEO_REPORT);
        handler.sendEmptyMessageDelayed(VIDEO_REPORT,
                durationMs);
    }

    /**
     * Pauses first, then drops both pending report kinds, so no timed or segment message fires
     * after this call.
     */
    public void pauseAndClearMessages() {
        this.pause();
        if (handler.hasMessages(VIDEO_REPORT)) {
            handler.removeMessages(VIDEO_REPORT);
        }
        if (handler.hasMessages(PLAYSEG_REPORT))
            handler
                    .removeMessages(PLAYSEG_REPORT);
    }

    /**
     * Plays from startMs and schedules a segment message after the segment length.
     */
    public void playSegment(int startMs, int stopMs) {
        // Start 2000 and stop 5000 give durationMs 3000: the player seeks to 2000, starts if
        // needed, and 3000 ms later PLAYSEG_REPORT arrives with arg1 = position read after the
        // seek and arg2 = 3000. If stop is before start, the delay is negative, and Handler treats
        // it as 0.
        if (this.handler.hasMessages(VIDEO_REPORT))
            handler.removeMessages(VIDEO_REPORT);
        if (handler.hasMessages(PLAYSEG_REPORT))
            handler.removeMessages(PLAYSEG_REPORT);
        int durationMs = stopMs - startMs;
        this.seekTo(startMs);
        if (!isPlaying()) {
            this.start();
        }
        if (handler.hasMessages(PLAYSEG_REPORT))
            handler.removeMessages(PLAYSEG_REPORT);
        // arg1 is read right after seekTo, which completes asynchronously, so it may not yet equal
        // startMs.
        handler
                .sendMessageDelayed(handler.obtainMessage(
                        PLAYSEG_REPORT, this.getCurrentPosition(),
                        durationMs), durationMs);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The video is opened only when no holder was stored before; because surfaceDestroyed
        // clears the holder, each new surface reopens the stored uri.
        boolean isNull = this.surfaceHolder == null;
        this.surfaceHolder = holder;
        if (isNull) {
            this.openCurrentVideo();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Only the holder reference is refreshed; the new format and size are not used.
        this.surfaceHolder = holder;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The holder is cleared before release so any openVideo call until the next surfaceCreated
        // only stores the uri.
        this.surfaceHolder = null;
        this.release();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measuring is left entirely to SurfaceView; the stored video width and height do not
        // affect the view's size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public interface PlayStateListener {
        public void onPlayStateChanged(boolean isPlaying);
    }
}
