/*
 * Reads and writes booleans through SPUtils, so these switches share the "pet_config" file with
 * every other stored setting.
 */
package com.valtedex.rundapro.utils;

import android.content.Context;

/**
 * The on/off settings of the old privacy screen, kept with the app's other stored settings.
 */
public class SettingUtils {
    public static boolean get(Context context, String key, boolean defValue) {
        return SPUtils.getBoolean(context, key, defValue);
    }

    public static void set(Context context, String key, boolean value) {
        SPUtils.putBoolean(context, key, value);
    }
}
