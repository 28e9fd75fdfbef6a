/*
 * Triggers onBuyEquipment on the hint dialog listener, then dismisses the dialog if it is still
 * visible; a null listener leaves both untouched.
 */
package com.valtedex.rundapro.widget;

import android.app.AlertDialog;
import android.view.View;

final class DialogButtonDListener implements View.OnClickListener {
	final DialogHelper.HintDialogListener listener;
	final AlertDialog dialog;

	DialogButtonDListener(DialogHelper.HintDialogListener listener, AlertDialog dialog) {
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onBuyEquipment();
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}

}
