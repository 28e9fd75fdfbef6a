/*
 * Drives Robolectric from the test's side. waitFor pumps the main looper and polls a condition
 * until it holds, or fails after ten seconds. launch builds a real activity from an intent's
 * component. next takes the intent an activity started last and launches it, so tests follow a
 * flow screen by screen. texts walks a view tree and gathers the text it shows, which the
 * assertions then search.
 */
package com.valtedex.rundapro.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The host's side of a test: runs the main looper while the app waits for the backend stand-in,
 * follows the screens an activity starts, and reads what a window shows.
 */
public final class Ui {
    private Ui() {
    }

    /** Runs the main looper until the condition holds (background replies arrive there), at most 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        // The condition is checked after each idle, so a condition that already holds returns
        // without sleeping. The deadline only matters once the condition has failed.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Running the main looper's queued tasks delivers the callbacks that background HTTP
            // threads post there. Without this step the condition could never change.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                // The short pause gives background threads time to post their replies before the
                // next idle.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Creates, starts and resumes the activity an intent names, as the system would. */
    public static Activity launch(Intent intent) {
        try {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() drives the activity through create, start, post-create and resume and makes
            // it visible.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The next screen the activity started, launched; fails if it started none. */
    public static Activity next(Activity from) {
        // Robolectric removes the intent from the queue as it returns it, so a second call gives
        // the next started activity or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        }
        return launch(intent);
    }

    /** The texts of the visible TextViews (buttons included) under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE prunes its whole subtree, so text inside a hidden container
        // is never reported.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews are skipped, so blank labels and empty fields add no entries.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
