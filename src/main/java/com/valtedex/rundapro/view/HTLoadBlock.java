/*
 * Keeps at most one dialog in a static field: each show first dismisses the current one, then
 * builds a vertical box with an optional ProgressBar above the message and shows it in a dialog
 * without a title.
 */
package com.valtedex.rundapro.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The old screens' one blocking overlay: a message, with a spinner while something loads. A new
 * message replaces the one shown.
 */
public class HTLoadBlock {
    /**
     * Being static, it keeps the last shown dialog, and the Context it was built with, until
     * dismiss runs.
     */
    private static Dialog dialog;

    public static void showLoadingMessage(Context context, String message, boolean cancelable) {
        show(context, message, true, cancelable);
    }

    public static void showInfoMessage(Context context, String message) {
        // Info messages have no spinner and can always be closed with back.
        show(context, message, false, true);
    }

    public static void dismiss() {
        // The field is cleared before dismissing, so a second dismiss finds nothing to close.
        Dialog shown = dialog;
        dialog = null;
        if (shown != null) {
            shown.dismiss();
        }
    }

    private static void show(Context context, String message, boolean loading, boolean cancelable) {
        dismiss();
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        // 16 dp converted to pixels: at density 2.0 that is 32 px.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad, pad, pad);
        if (loading) {
            box.addView(new ProgressBar(context));
        }
        TextView text = new TextView(context);
        text.setText(message);
        box.addView(text);
        // The context must be an activity, because the dialog needs an activity window to show.
        dialog = new Dialog(context);
        // requestWindowFeature must be called before setContentView, or it throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(box);
        dialog.setCancelable(cancelable);
        dialog.show();
    }
}
