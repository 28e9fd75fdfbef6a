/*
 * Dismisses the held dialog on click; a null dialog or one already hidden is left alone.
 */
package com.valtedex.rundapro.widget;

import android.app.AlertDialog;
import android.view.View;

final class DismissDialogListenerB implements View.OnClickListener {
	final AlertDialog dialog;

	DismissDialogListenerB(AlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

}
