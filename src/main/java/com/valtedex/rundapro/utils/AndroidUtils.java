/*
 * Two keyboard helpers that pick their target the same way: the view passed in, else the
 * activity's focused view; when there is neither, they do nothing.
 */
package com.valtedex.rundapro.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard helpers.
 */
public class AndroidUtils {

    /** Hides the soft keyboard from the given view, or from the activity's focused view when null. */
    public static void hideSoftInput(Activity activity, View view) {
        View target = view != null ? view : activity.getCurrentFocus();
        if (target != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Flags of 0 hide the keyboard however it was opened; the window token ties the
            // request to the target's window.
            imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
        }
    }

    /** Shows the soft keyboard for the given view, or for the activity's focused view when null. */
    public static void showKeyboard(Activity activity, View view) {
        View target = view != null ? view : activity.getCurrentFocus();
        if (target != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_IMPLICIT marks the request as an implicit one rather than one the user
            // explicitly made.
            imm.showSoftInput(target, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
