/*
 * Builds a short snackbar on the given view, recolours its background with the snackbar_blue
 * colour resource, then shows it; Snackbar.make walks up from that view to find its parent.
 */
package com.valtedex.rundapro.utils;

import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.valtedex.rundapro.R;

/**
 * Messages shown in a blue snackbar at the bottom of the screen that holds the given view.
 */
public class SnakebarTost {
    public static void makeSnackBarBlue(View view, String msg) {
        Snackbar snackbar = Snackbar.make(view, msg, Snackbar.LENGTH_SHORT);
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.snackbar_blue));
        snackbar.show();
    }
}
