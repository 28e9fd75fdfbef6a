/*
 * Runs the background dialog's onTakePhoto callback and then closes the dialog when it is showing;
 * a null listener means no call and no dismissal.
 */
package com.valtedex.rundapro.widget;

import android.app.AlertDialog;
import android.view.View;

final class DialogButtonGListener implements View.OnClickListener {
	final DialogHelper.BackgroundDialogListener listener;
	final AlertDialog dialog;

	DialogButtonGListener(DialogHelper.BackgroundDialogListener listener, AlertDialog dialog) {
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onTakePhoto();
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}

}
