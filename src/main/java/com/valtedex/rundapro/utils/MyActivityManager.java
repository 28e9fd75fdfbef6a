/*
 * Holds strong references to every pushed activity in one process-wide list until
 * finishAllActivity finishes them and empties the list.
 */
package com.valtedex.rundapro.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The old screens that log-out closes together: each registers itself, finishAllActivity closes
 * those still open.
 */
public class MyActivityManager {
    private static final MyActivityManager INSTANCE = new MyActivityManager();
    private final List<Activity> activities = new ArrayList<Activity>();

    public static MyActivityManager getInstance() {
        return INSTANCE;
    }

    public void pushOneActivity(Activity activity) {
        // Duplicates are kept; a second entry for the same activity is skipped because isFinishing
        // is already true by then.
        activities.add(activity);
    }

    public void finishAllActivity() {
        for (Activity activity : activities) {
            // Activities already finishing are skipped, so each one gets finish at most once per
            // pass.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
