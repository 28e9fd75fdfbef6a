/*
 * Calls the camera dialog's onText callback, then dismisses the dialog if it is showing; a null
 * listener leaves the dialog open and untouched.
 */
package com.valtedex.rundapro.widget;

import android.app.AlertDialog;
import android.view.View;

final class DialogButtonJListener implements View.OnClickListener {
	final DialogHelper.CameraDialogListener listener;
	final AlertDialog dialog;

	DialogButtonJListener(DialogHelper.CameraDialogListener listener, AlertDialog dialog) {
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onText();
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}

}
