// Stand-in for the Umeng share SDK: its log (the SDK's shrunk names, as the app calls them); c writes a
// debug line to the Android log.
package com.umeng.socialize.utils;

import android.util.Log;

public class e {
    public static void c(String tag, String msg) {
        Log.d(tag, msg);
    }
}
