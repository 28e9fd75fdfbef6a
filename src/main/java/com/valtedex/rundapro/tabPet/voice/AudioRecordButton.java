/*
 * Press-and-hold record button: a long click starts the shared AudioRecorder, and the touch stream
 * then tracks whether the finger has slid away to cancel. Lifting the finger keeps the clip,
 * discards it, or rejects it as too short. Recording start, volume ticks and dialog dismissal are
 * routed through RecordHandler, while RecordTimerRunnable counts elapsed time on its own thread.
 * The flags prepared, recording and recordTime are shared with those helpers and are cleared
 * together by reset.
 */
package com.valtedex.rundapro.tabPet.voice;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.utils.CommonUtils;
import com.valtedex.rundapro.utils.TimerUtils;
import com.valtedex.rundapro.utils.ToastUtil;

public class AudioRecordButton extends Button implements AudioRecorder.OnRecordStartListener {

    /**
     * Set by the long-click listener before recording is requested; an ACTION_UP without it is an
     * ordinary tap.
     */
    boolean prepared;
    private int state = STATE_NORMAL;
    /**
     * Set true by the handler once the recorder reports it has started; the timer thread loops
     * while this is true.
     */
    boolean recording = false;
    /**
     * Seconds elapsed, advanced by 0.1 on each tick of the timer thread and read here and in
     * RecordHandler.
     */
    float recordTime = 0;

    private static final int STATE_NORMAL = 1;
    private static final int STATE_RECORDING = 2;
    private static final int STATE_WANT_CANCEL = 3;

    /**
     * RecordHandler switches on the decimal equivalents of these constants, 272, 273 and 274, so
     * the two must be kept in step.
     */
    private static final int MSG_RECORD_START = 0X110;
    private static final int MSG_VOLUME_CHANGED = 0X111;
    private static final int MSG_DISMISS_DIALOG = 0X112;

    RecordDialog dialogManager;
    AudioRecorder audioRecorder;
    OnAudioFinishListener audioFinishListener;

    Handler handler;


    Runnable recordTimerRunnable = new RecordTimerRunnable(this);

    public AudioRecordButton(Context context) {
        this(context, null);
    }

    public AudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new RecordHandler(this);
        dialogManager = new RecordDialog(getContext());
        // Without external storage, neither the recorder nor the long-click listener is set, so
        // the button never starts a recording and audioRecorder stays null.
        if (!CommonUtils.hasSdcard()) {
            ToastUtil.showStringToast("请检查SD卡是否存在！");
        } else {
            // getInstance returns a singleton, so this directory only takes effect the first time
            // the instance is created.
            audioRecorder = AudioRecorder.getInstance(Environment.getExternalStorageDirectory() + "/PetCare_recorder_audios");
            audioRecorder.setRecordStartListener(this);
            setOnLongClickListener(new RecordLongClickListener(this));
        }
    }


    public interface OnAudioFinishListener {
        void onFinish(float seconds, String FilePathString, String sendTime);
    }

    public void setAudioFinishRecorderListener(OnAudioFinishListener listener) {
        audioFinishListener = listener;
    }


    @Override
    public void onRecordStart() {
        // Called from startRecord; it posts a message instead of acting directly, so the dialog is
        // shown and the timer started on a later pass of the handler's message loop.
        handler.sendEmptyMessage(MSG_RECORD_START);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Pressing only changes the label; recording begins when the long click fires, and
                // no dialog is shown yet because recording is still false.
                changeState(STATE_RECORDING);
                break;
            case MotionEvent.ACTION_MOVE:
                // Sliding is ignored until the recorder has started.
                if (recording) {
                    if (isOutOfRange(x, y)) {
                        changeState(STATE_WANT_CANCEL);
                    } else {
                        changeState(STATE_RECORDING);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // No long click happened, so this was a tap: reset and let Button handle the
                // click.
                if (!prepared) {
                    reset();
                    return super.onTouchEvent(event);
                }
                // Clips under 4 seconds are discarded. For example, releasing after 2.5 s shows
                // the too-short hint, deletes the file and dismisses the hint 1300 ms later via
                // MSG_DISMISS_DIALOG. This branch also catches a long click whose recorder never
                // reported starting.
                if (!recording || recordTime < 4) {
                    dialogManager.showTooShort();
                    audioRecorder.cancel();
                    handler.sendEmptyMessageDelayed(MSG_DISMISS_DIALOG, 1300);
                } else if (state == STATE_RECORDING) {
                    dialogManager.dismiss();
                    audioRecorder.stopRecord();
                    if (audioFinishListener != null) {
                        audioFinishListener.onFinish(recordTime, audioRecorder.getCurrentFilePath(), TimerUtils.getCurrentTimeHour1());
                    }
                } else if (state == STATE_WANT_CANCEL) {
                    audioRecorder.cancel();
                    dialogManager.dismiss();
                }
                reset();
                break;
            case MotionEvent.ACTION_CANCEL:
                // The gesture was taken away, so any recording already begun is discarded.
                if (this.prepared) {
                    audioRecorder.cancel();
                    dialogManager.dismiss();
                }
                reset();
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Clearing recording makes the timer thread's loop end after its current sleep.
     */
    final void reset() {
        recording = false;
        changeState(STATE_NORMAL);
        prepared = false;
        recordTime = 0;
    }

    private static final int DISTANCE_Y_CANCEL = 50;

    private boolean isOutOfRange(int x, int y) {
        // The cancel zone lies beyond either side or more than 50 px above or below the button. On
        // a 120 px tall button, y = -60 or y = 171 is out of range and y = -40 is not.
        return x < 0 || x > getWidth() || y < -DISTANCE_Y_CANCEL || y > getHeight() + DISTANCE_Y_CANCEL;
    }

    private void changeState(int state) {
        // Repeated calls with the same state are ignored, so ACTION_MOVE does not redraw the
        // dialog on every event.
        if (this.state != state) {
            this.state = state;
            switch (this.state) {
                case STATE_NORMAL:
                    setText(R.string.normal);
                    break;
                case STATE_RECORDING:
                    setText(R.string.recording);
                    // The dialog switches to the recording view only once recording has started.
                    if (recording) {
                        dialogManager.showRecording();
                    }
                    break;
                case STATE_WANT_CANCEL:
                    setText("松开 取消");
                    dialogManager.showCancel();
                    break;
            }
        }
    }

    @Override
    public boolean onPreDraw() {
        return false;
    }


}
