/*
 * Keeps at most one ProgressDialog in a static field. Every show first dismisses the one before,
 * then builds a new dialog for the given context. hide, dismiss and dismissLoading are the same
 * call, and each does nothing when no dialog is held.
 */
package com.valtedex.rundapro.widget.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The app's one progress HUD ("登录中...", "请稍候..."): one dialog at a time, shown over the given
 * screen and closed from anywhere with hide/dismiss.
 */
public class LoadingDialog {
    private static ProgressDialog dialog;

    /**
     * Told when the HUD closes.
     */
    public interface HudDismissListener {
        void onSimpleHUDDismissed();
    }

    public static void show(Context context, String msg, boolean cancelable) {
        showLoading(context, msg, cancelable, null);
    }

    public static void show(Context context, String msg, boolean cancelable, final HudDismissListener listener) {
        // A null listener is passed on as null, so no dismiss callback is set.
        showLoading(context, msg, cancelable, listener == null ? null : new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                listener.onSimpleHUDDismissed();
            }
        });
    }

    public static void showLoading(Context context, String msg, boolean cancelable, DialogInterface.OnDismissListener listener) {
        // Closing the previous dialog first keeps only one on screen, and that dialog's own
        // dismiss listener still runs.
        dismiss();
        dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        dialog.setCancelable(cancelable);
        dialog.setOnDismissListener(listener);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null) {
            ProgressDialog showing = dialog;
            // The field is cleared before the dialog is dismissed. A dismiss listener that calls
            // dismiss or show again therefore finds no old dialog to close twice.
            dialog = null;
            // A dialog the user already closed (when cancelable) is only dropped from the field.
            if (showing.isShowing()) {
                showing.dismiss();
            }
        }
    }

    public static void hide() {
        dismiss();
    }

    public static void dismissLoading() {
        dismiss();
    }
}
