/*
 * Null-safe emptiness checks that wrap TextUtils.isEmpty, and a split of a stamp at its first
 * space.
 */
package com.valtedex.rundapro.utils;

import android.text.TextUtils;

/**
 * String checks, and a "date time" stamp split into its date and its time.
 */
public class StringUtils {

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    public static boolean isNotEmpty(String s) {
        return !TextUtils.isEmpty(s);
    }

    /** "2017-03-01 12:30:00" gives {"2017-03-01", "12:30:00"}. */
    public static String[] subStringTime(String time) {
        // The limit of 2 keeps any later spaces in the second part; a string without a space gives
        // a one-element array, and null throws.
        return time.split(" ", 2);
    }
}
