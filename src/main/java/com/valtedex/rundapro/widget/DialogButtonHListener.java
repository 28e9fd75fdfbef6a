/*
 * Calls onDefault on the background dialog listener, then dismisses the dialog if still visible;
 * if the listener is null, the dialog simply stays open.
 */
package com.valtedex.rundapro.widget;

import android.app.AlertDialog;
import android.view.View;

final class DialogButtonHListener implements View.OnClickListener {
	final DialogHelper.BackgroundDialogListener listener;
	final AlertDialog dialog;

	DialogButtonHListener(DialogHelper.BackgroundDialogListener listener, AlertDialog dialog) {
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onDefault();
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}

}
