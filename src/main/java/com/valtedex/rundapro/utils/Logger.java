/*
 * Forwards to android.util.Log; String.valueOf turns a null message into the text "null", so even
 * a null message gets logged.
 */
package com.valtedex.rundapro.utils;

import android.util.Log;

/**
 * The app's log calls, written to the Android log.
 */
public class Logger {
    public static void i(Object tag, String msg) {
        // Any object can be the tag: its toString is used, and a null tag gives "null".
        Log.i(String.valueOf(tag), String.valueOf(msg));
    }

    /** A log line tagged with a number (e.g. a list position). */
    public static void i(int tag, String msg) {
        i(String.valueOf(tag), msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
