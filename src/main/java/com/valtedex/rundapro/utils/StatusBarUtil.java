/*
 * Switches an activity's window in and out of full-screen mode, or colours its status bar on
 * Lollipop and later; on older versions setColor does nothing.
 */
package com.valtedex.rundapro.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.WindowManager;

/**
 * Shows or hides the status bar of a screen, or tints it.
 */
public class StatusBarUtil {
    public static void isHideStatusBar(Activity activity, boolean hide) {
        if (hide) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** Tints the status bar with the colour, darkened by statusBarAlpha (0 to 255; 0 keeps it). */
    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // keep is the share of each channel that remains: alpha 0 gives 1.0, alpha 255 gives 0
            // (black), and alpha 51 gives 0.8, which turns a red of 200 into 160.
            float keep = 1 - statusBarAlpha / 255f;
            // setStatusBarColor has no effect unless the window draws the system bar backgrounds.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Adding 0.5 before the cast rounds to the nearest value, and Color.rgb makes the
            // result fully opaque, dropping any alpha in color.
            activity.getWindow().setStatusBarColor(Color.rgb((int) (Color.red(color) * keep + 0.5),
                    (int) (Color.green(color) * keep + 0.5), (int) (Color.blue(color) * keep + 0.5)));
        }
    }
}
