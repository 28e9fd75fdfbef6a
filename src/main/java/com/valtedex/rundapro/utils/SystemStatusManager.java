/*
 * Adds a hidden view as tall as the status bar to the top of the window's decor view when
 * constructed; the setters only change that view's visibility and background. Each construction
 * adds another such view, so one instance per activity is expected.
 */
package com.valtedex.rundapro.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Tints the area behind a translucent status bar: a view of the status bar's height at the top of
 * the window, shown while the tint is enabled, with the given background.
 */
public class SystemStatusManager {
    private final View statusBarView;

    public SystemStatusManager(Activity activity) {
        // The view is added with FrameLayout params and Gravity.TOP, which pin it to the top edge
        // of the decor.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        Resources res = activity.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // Uses the platform's status_bar_height dimension; if that can't be found, id is 0 and the
        // view has height 0, so the tint never shows.
        int height = id > 0 ? res.getDimensionPixelSize(id) : 0;
        statusBarView = new View(activity);
        statusBarView.setVisibility(View.GONE);
        decor.addView(statusBarView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        statusBarView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /** 0 leaves the bar without a background. */
    public void setStatusBarTintResource(int res) {
        statusBarView.setBackgroundResource(res);
    }
}
