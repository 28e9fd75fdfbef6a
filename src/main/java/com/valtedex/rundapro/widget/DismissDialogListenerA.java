/*
 * Closes the dialog on click, but only when it is non-null and currently showing, so a later tap
 * calls nothing.
 */
package com.valtedex.rundapro.widget;

import android.app.AlertDialog;
import android.view.View;

final class DismissDialogListenerA implements View.OnClickListener {
	final AlertDialog dialog;

	DismissDialogListenerA(AlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

}
