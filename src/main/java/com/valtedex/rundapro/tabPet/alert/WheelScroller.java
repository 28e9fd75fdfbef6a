/*
 * Drives vertical wheel scrolling from touch and animation, and reports to a ScrollCallback. Drag
 * deltas from onTouch go straight to the callback. Flings and startScroll run on an android
 * Scroller that ScrollHandler polls by re-sending a message until it finishes. A finished message
 * 0 calls finish(), which fires onRelease and queues message 1. A finished message 1 calls
 * endScroll. beginScroll and endScroll guard a scrolling flag, so onScrollStart and onScrollEnd
 * fire once per scroll.
 */
package com.valtedex.rundapro.tabPet.alert;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class WheelScroller {
    private static final int DEFAULT_DURATION = 400;

    private float lastTouchY;
    private boolean scrolling;
    /**
     * This is the last Y read from the scroller. ScrollHandler reports lastScrollY minus currY as
     * the delta, so it is reset to 0 before each new scroll or fling.
     */
    int lastScrollY;
    private GestureDetector.SimpleOnGestureListener gestureListener = new WheelGestureListener(this);
    private GestureDetector gestureDetector;
    Scroller scroller;
    /**
     * MSG_SETTLE and MSG_FINISH both equal 1, and ScrollHandler tests for 0 directly, so these
     * values must stay in step with it.
     */
    private final int MSG_FLING = 0;
    public static final int MSG_FINISH = 1;
    private final int MSG_SETTLE = 1;

    private Context context;
    Handler scrollHandler = new ScrollHandler(this);

    ScrollCallback callback;

    public WheelScroller(Context context, ScrollCallback scrollCallback) {
        gestureDetector = new GestureDetector(context, gestureListener);
        gestureDetector.setIsLongpressEnabled(false);

        scroller = new Scroller(context);

        this.callback = scrollCallback;
        this.context = context;
    }

    /**
     * Any running animation is stopped before the Scroller is replaced. ScrollHandler reads the
     * scroller field on every message, so later steps use the new instance.
     */
    public void setInterpolator(Interpolator interpolator) {
        scroller.forceFinished(true);
        scroller = new Scroller(context, interpolator);
    }

    /**
     * A duration of 0 selects the 400 ms default. The Scroller runs from 0 to distance, but deltas
     * are reported as lastScrollY minus currY, so a distance of 50 yields callback deltas
     * totalling -50.
     */
    public void startScroll(int distance, int duration) {
        scroller.forceFinished(true);
        lastScrollY = 0;
        scroller.startScroll(0, 0, 0, distance, duration != 0 ? duration : DEFAULT_DURATION);
        scheduleMessage(MSG_FLING);
        beginScroll();
    }

    public void stop() {
        scroller.forceFinished(true);
    }

    /**
     * ACTION_DOWN halts the animation and drops queued steps so the finger takes over. ACTION_MOVE
     * reports whole pixels moved since the last report. lastTouchY only advances on a non-zero
     * delta, so moves of 0.6 and 0.6 add up to a report of 1.
     */
    public boolean onTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                scroller.forceFinished(true);
                removeMessages();
                break;

            case MotionEvent.ACTION_MOVE:
                // perform scrolling
                int distanceY = (int) (event.getY() - lastTouchY);
                if (distanceY != 0) {
                    beginScroll();
                    callback.onScroll(distanceY);
                    lastTouchY = event.getY();
                }
                break;
        }

        // When the detector does not consume an ACTION_UP, meaning there was no fling, the wheel
        // settles at once. A fling calls finish() only when its animation ends. Every event
        // returns true so the whole gesture keeps arriving.
        if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            finish();
        }

        return true;
    }

    /**
     * Both pending message kinds are cleared first, so only one polling loop runs at a time.
     */
    void scheduleMessage(int msg) {
        removeMessages();
        scrollHandler.sendEmptyMessage(msg);
    }

    private void removeMessages() {
        scrollHandler.removeMessages(MSG_FLING);
        scrollHandler.removeMessages(MSG_SETTLE);
    }

    final void finish() {
        callback.onRelease();
        // This is queued after onRelease, so it replaces any message 0 that a scroll started in
        // onRelease queued. That settle animation is then stepped as message 1 and ends in
        // endScroll rather than another finish.
        scheduleMessage(MSG_SETTLE);
    }

    private void beginScroll() {
        if (!scrolling) {
            scrolling = true;
            callback.onScrollStart();
        }
    }

    void endScroll() {
        if (scrolling) {
            callback.onScrollEnd();
            scrolling = false;
        }
    }

    /**
     * onScroll gets signed pixel deltas. onRelease comes on finger-up or when a fling ends, before
     * the settle step.
     */
    public interface ScrollCallback {
        void onScroll(int yDelta);

        void onRelease();

        void onScrollStart();

        void onScrollEnd();
    }
}
