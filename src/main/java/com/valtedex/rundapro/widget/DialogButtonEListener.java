/*
 * Invokes the hint dialog's onStroll callback and afterwards closes the dialog if showing; when
 * the listener is null the click is ignored.
 */
package com.valtedex.rundapro.widget;

import android.app.AlertDialog;
import android.view.View;

final class DialogButtonEListener implements View.OnClickListener {
	final DialogHelper.HintDialogListener listener;
	final AlertDialog dialog;

	DialogButtonEListener(DialogHelper.HintDialogListener listener, AlertDialog dialog) {
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onStroll();
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}

}
