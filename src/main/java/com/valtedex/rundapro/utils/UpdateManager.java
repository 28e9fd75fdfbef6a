/*
 * Shows an alert with a fixed title, the given message and two buttons; the positive button starts
 * an ACTION_VIEW intent for apkUrl, and the negative one only closes the dialog.
 */
package com.valtedex.rundapro.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Offers a newer version of the app: a dialog with the message; updating hands the APK's URL to the
 * system, which downloads it.
 */
public class UpdateManager {
    private final Context context;

    /**
     * The context should be an activity: an AlertDialog needs an activity window, and
     * startActivity from another context needs FLAG_ACTIVITY_NEW_TASK.
     */
    public UpdateManager(Context context) {
        this.context = context;
    }

    public void checkUpdateInfo(final String apkUrl, String message) {
        new AlertDialog.Builder(context)
                .setTitle("软件版本更新")
                .setMessage(message)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Whichever app handles the URL does the download; if none can,
                        // startActivity throws ActivityNotFoundException.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl)));
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }
}
