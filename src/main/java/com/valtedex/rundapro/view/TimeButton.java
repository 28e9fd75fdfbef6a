/*
 * Handles its own clicks. The constructor makes the button its own platform listener and keeps the
 * app's listener apart, so onClick runs the app's listener first and starts the countdown only if
 * that listener set isEmpty. The countdown is a Runnable on a Handler that rewrites the text once
 * a second until the end time passes. onDestroy stores the end time in a static field, and
 * onCreate resumes from it when state is restored.
 */
package com.valtedex.rundapro.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

/**
 * The "get code" button: after a click whose listener set isEmpty (a code was asked for), it counts
 * 60 seconds down and can't be clicked until then. A screen recreated meanwhile (onDestroy, then
 * onCreate with its saved state) goes on counting.
 */
public class TimeButton extends Button implements View.OnClickListener {
    private static final long LENGTH_MS = 60 * 1000;
    private static long savedEnd;
    public boolean isEmpty;
    private OnClickListener listener;
    private CharSequence idleText;
    private long end;
    private final Handler handler = new Handler();
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Rounds up. With 59,001 ms left, (59001 + 999) / 1000 = 60, so the label reaches 0
            // only when end is reached.
            long left = (end - System.currentTimeMillis() + 999) / 1000;
            if (left > 0) {
                setText(left + "秒后重新获取");
                setEnabled(false);
                handler.postDelayed(this, 1000);
            } else {
                end = 0;
                setText(idleText);
                setEnabled(true);
            }
        }
    };

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Keeps the label from the layout so it can be put back when the countdown ends.
        idleText = getText();
        super.setOnClickListener(this);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Stored instead of passed to super, so the button stays the platform listener and onClick
        // can wrap the app's listener.
        listener = l;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(v);
        }
        // Read after the listener has run, so the listener decides during that same click whether
        // the countdown starts.
        if (isEmpty) {
            end = System.currentTimeMillis() + LENGTH_MS;
            tick.run();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        // savedEnd is static and shared by all instances. The countdown resumes only on a restore
        // (non-null state) and only while the end time is still ahead.
        if (savedInstanceState != null && savedEnd > System.currentTimeMillis()) {
            end = savedEnd;
            tick.run();
        }
    }

    public void onDestroy() {
        savedEnd = end;
        // Removes pending ticks so the handler stops changing this view after its screen is gone.
        handler.removeCallbacks(tick);
    }
}
