/*
 * Reads the screen size from the context's display metrics and compares the platform's API level
 * with Jelly Bean's.
 */
package com.valtedex.rundapro.utils;

import android.content.Context;
import android.os.Build;

/**
 * The screen's size in pixels and the running Android version.
 */
public class DeviceUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean hasJellyBean() {
        // True on API level 16 and above.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }
}
