/*
 * Dismisses the dialog passed at construction on click, doing nothing if it is null or not
 * showing.
 */
package com.valtedex.rundapro.widget;

import android.app.AlertDialog;
import android.view.View;

final class DismissDialogListenerD implements View.OnClickListener {
	final AlertDialog dialog;

	DismissDialogListenerD(AlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

}
