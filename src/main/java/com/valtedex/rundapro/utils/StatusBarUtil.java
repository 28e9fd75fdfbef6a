package com.valtedex.rundapro.utils;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Shows or hides the status bar of a screen.
 */
public class StatusBarUtil {
    public static void isHideStatusBar(Activity activity, boolean hide) {
        if (hide) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
