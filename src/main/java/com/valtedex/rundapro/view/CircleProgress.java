/*
 * ACTION_DOWN starts a MediaRecorder that writes AMR to a timestamped file in the folder named
 * after setPath, and a tick posted every 100 ms redraws the ring and stops the recording at the
 * limit. ACTION_UP, ACTION_CANCEL or the limit call finish, which stops and releases the recorder,
 * deletes a short clip and otherwise reports the clip's length and path. recorder doubles as the
 * recording flag: it is non-null only between a successful start and finish, which makes finish
 * run once per clip and limits the blue arc to that time.
 */
package com.valtedex.rundapro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.valtedex.rundapro.utils.ToastUtil;

import java.io.File;
import java.io.IOException;

/**
 * The voice intercom's record button: held down, it records a clip for the chosen pet's device
 * (into a folder of its own, setPath) while a ring fills over the longest clip (MAX_SECONDS);
 * released (or full), it hands the clip and its length to the listener. A clip under a second is
 * dropped.
 */
public class CircleProgress extends View {
    /**
     * At 15 seconds the arc covers 360 * 15 / 60 = 90 degrees.
     */
    private static final int MAX_SECONDS = 60;

    public interface AudioFinishRecorderListener {
        void onFinished(float seconds, String filePath);
    }

    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private AudioFinishRecorderListener listener;
    private String path;
    /**
     * False until setChooseItem(true); while false, a press shows a toast and nothing is recorded.
     */
    private boolean chooseItem;
    private MediaRecorder recorder;
    private File clip;
    /**
     * Uptime in ms when recording began; seconds() measures from it.
     */
    private long start;

    /**
     * Runs on the UI thread through post; checking recorder first keeps a tick queued before
     * finish from redrawing or finishing again.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (recorder != null) {
                invalidate();
                if (seconds() >= MAX_SECONDS) {
                    finish();
                } else {
                    // Reposts itself every 100 ms, so the arc moves forward in steps of 0.6
                    // degrees.
                    postDelayed(this, 100);
                }
            }
        }
    };

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(8);
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        this.listener = listener;
    }

    /** The device the next clips are for: they are kept in a folder of its own. */
    public void setPath(String equipId) {
        // Appended to the folder name as is: left unset, the clips go to
        // PetCare_recorder_audios/null.
        path = equipId;
    }

    /** Whether a pet is chosen: only then does a press record. */
    public void setChooseItem(boolean chosen) {
        chooseItem = chosen;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!chooseItem) {
                    ToastUtil.showStringToast("请先选择宠物");
                    // Returning false on DOWN means this view gets no UP for the gesture, so
                    // finish isn't called.
                    return false;
                }
                // Even when startRecording fails, true is returned; the later UP reaches finish,
                // which returns at once because recorder is null.
                startRecording();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                finish();
                return true;
        }
        return true;
    }

    private void startRecording() {
        File dir = new File(Environment.getExternalStorageDirectory(), "PetCare_recorder_audios/" + path);
        dir.mkdirs();
        // Named by the current millisecond, so clips in one folder collide only if two start in
        // the same millisecond.
        clip = new File(dir, System.currentTimeMillis() + ".amr");
        recorder = new MediaRecorder();
        // MediaRecorder needs this order: source, output format, encoder, output file, then
        // prepare and start.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(clip.getAbsolutePath());
        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            recorder.release();
            recorder = null;
            ToastUtil.showStringToast("录音失败");
            return;
        }
        // Set only after start succeeds, so the length counts from when recording actually began.
        start = SystemClock.uptimeMillis();
        post(tick);
    }

    private float seconds() {
        // 2500 ms of uptime gives 2.5.
        return (SystemClock.uptimeMillis() - start) / 1000f;
    }

    private void finish() {
        // Returns when nothing is recording, so a second UP, or a tick after a manual stop, does
        // nothing.
        if (recorder == null) {
            return;
        }
        float seconds = seconds();
        try {
            // stop throws when no valid audio was captured, as when it follows start almost at
            // once; the length is then forced to 0 so the file is deleted below.
            recorder.stop();
        } catch (RuntimeException e) {
            seconds = 0;
        }
        recorder.release();
        recorder = null;
        removeCallbacks(tick);
        // Redraws with recorder now null, which leaves only the grey ring.
        invalidate();
        // 0.8 s is deleted with a toast and 1.0 s or more goes to the listener; with no listener
        // the file stays on disk but is reported to no one.
        if (seconds < 1) {
            clip.delete();
            ToastUtil.showStringToast("录音时间太短");
        } else if (listener != null) {
            listener.onFinished(seconds, clip.getAbsolutePath());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Inset by the stroke width so the 8 px stroke, centred on the oval's edge, isn't cut off
        // at the view's bounds.
        float inset = ring.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        ring.setColor(Color.LTGRAY);
        canvas.drawArc(bounds, 0, 360, false, ring);
        if (recorder != null) {
            ring.setColor(Color.rgb(0x3F, 0x9F, 0xE0));
            // Starts at -90 degrees (twelve o'clock) and sweeps clockwise; min caps the sweep at a
            // full circle.
            canvas.drawArc(bounds, -90, 360 * Math.min(1, seconds() / MAX_SECONDS), false, ring);
        }
    }
}
