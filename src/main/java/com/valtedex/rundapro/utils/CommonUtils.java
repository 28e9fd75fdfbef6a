/*
 * Stand-alone static helpers that share no state; each one reads display metrics, storage state or
 * the input method service from the context it is given.
 */
package com.valtedex.rundapro.utils;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Small helpers: dp to pixels, whether external storage is mounted, the soft keyboard, and a
 * list's text without its brackets.
 */
public class CommonUtils {

    public static int dip2px(Context context, float dp) {
        // Rounds to the nearest pixel by adding 0.5 before the cast truncates: 10 dp at density
        // 1.5 gives 15.5, cast to 15; 3 dp at density 2.75 gives 8.75, cast to 8.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, int dp) {
        return dip2px(context, dp);
    }

    /** A list's toString() without its brackets: "[a, b]" gives "a, b". */
    public static String formatlist(String list) {
        // The regex removes only one leading "[" and one trailing "]"; inner brackets stay, and
        // text without them comes back unchanged.
        return list.replaceAll("^\\[|\\]$", "");
    }

    public static boolean hasSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showSoftInput(Context context, View view) {
        // The view takes focus first, so the keyboard is shown for this view and not for whichever
        // view held focus before.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
