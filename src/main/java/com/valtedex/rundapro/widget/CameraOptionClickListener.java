/*
 * Click handler for the camera row of the dialog that DialogHelper.showCameraDialog builds: it
 * forwards the click to the callback's onCamera and then closes that dialog if it is still
 * showing.
 */
package com.valtedex.rundapro.widget;

import android.app.AlertDialog;
import android.view.View;

final class CameraOptionClickListener
        implements View.OnClickListener {

    final DialogHelper.CameraDialogListener callback;

    final AlertDialog dialog;

    CameraOptionClickListener(DialogHelper.CameraDialogListener callback, AlertDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // With a null callback the click does nothing, and the dialog also stays open.
        if (callback != null) {
            this.callback.onCamera();
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
        }
    }
}
