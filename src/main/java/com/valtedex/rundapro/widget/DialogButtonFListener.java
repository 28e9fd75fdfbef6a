/*
 * Calls onFromPhoto on the background dialog listener, then dismisses the dialog if it is showing;
 * with a null listener the click does nothing at all.
 */
package com.valtedex.rundapro.widget;

import android.app.AlertDialog;
import android.view.View;

final class DialogButtonFListener implements View.OnClickListener {
	final DialogHelper.BackgroundDialogListener listener;
	final AlertDialog dialog;

	DialogButtonFListener(DialogHelper.BackgroundDialogListener listener, AlertDialog dialog) {
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onFromPhoto();
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}

}
