/*
 * TextView that reports a press-and-slide gesture to a TouchActionListener. ACTION_DOWN records
 * the start point and clears the expanded flag. ACTION_MOVE compares the current y with the start
 * y and reports a slide once per gesture. ACTION_UP and ACTION_CANCEL are forwarded as onUp and
 * onCancel. Every event is still passed to TextView's own handling.
 */
package com.valtedex.rundapro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.TextView;

import com.valtedex.rundapro.utils.Logger;

public class RecoderButton extends TextView {
    public static final String TAG = RecoderButton.class.getSimpleName();
    private int downX;
    private int downY;
    /**
     * Pixels in the y direction; the move must go further up than 100 px. Down at y=300 and a move
     * to y=190 gives diffY=-110 < -100, which reports; a move to y=200 gives -100, which does not.
     */
    private int swipeThreshold = -100;
    /**
     * Reset on every ACTION_DOWN and set only by a qualifying move, so onSlide fires at most once
     * per gesture and is always passed true.
     */
    private boolean expanded;
    private TouchActionListener touchListener;

    public RecoderButton(Context context) {
        super(context);
    }

    public RecoderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecoderButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Logger.i(TAG, "=====down=====");
                int mIntDownX = (int) event.getX();
                int mIntDownY = (int) event.getY();
                downX = mIntDownX;
                downY = mIntDownY;
                expanded = false;
                break;

            case MotionEvent.ACTION_UP:
                Log.i(TAG, "=====up=====");
                // onUp is reported whether or not a slide happened; the listener must use its own
                // state to tell a tap from a slide release.
                if (touchListener != null) {
                    touchListener.onUp();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                Log.i(TAG, "=====move=====");
                int mIntUpY = (int) event.getY();
                // diffY is measured from the ACTION_DOWN point, not the previous move.
                int diffY = mIntUpY - downY;
                // Moving up beyond the threshold reports the slide once per gesture
                if (diffY < swipeThreshold && !expanded) {
                    expanded = true;
                    if (touchListener != null) {
                        touchListener.onSlide(expanded);
                    }
                }

                break;
            case MotionEvent.ACTION_CANCEL:
                if (touchListener != null) {
                    touchListener.onCancel();
                }
                Logger.i(TAG, "cancel==============");
                break;
        }

        // Move, up and cancel reach this method only if the down event was consumed, so the view
        // must be clickable (or otherwise make super return true) for the later callbacks to fire.
        return super.onTouchEvent(event);
    }

    /**
     * This overloads View.setOnTouchListener with a different parameter type rather than
     * overriding it; a View.OnTouchListener set through the platform method stays separate.
     */
    public void setOnTouchListener(TouchActionListener touchListener) {
        this.touchListener = touchListener;
    }

    public interface TouchActionListener {
        void onSlide(boolean expanded);

        void onUp();

        void onCancel();
    }
}
