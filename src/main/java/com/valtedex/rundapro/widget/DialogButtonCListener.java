/*
 * Calls the hint dialog's onBoundEquipment callback and then dismisses the dialog when it is
 * showing; if the listener is null, nothing runs and the dialog stays.
 */
package com.valtedex.rundapro.widget;

import android.app.AlertDialog;
import android.view.View;

final class DialogButtonCListener implements View.OnClickListener {
	final DialogHelper.HintDialogListener listener;
	final AlertDialog dialog;

	DialogButtonCListener(DialogHelper.HintDialogListener listener, AlertDialog dialog) {
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onBoundEquipment();
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}

}
