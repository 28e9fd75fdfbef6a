/*
 * Click handler whose only job is to close its dialog, guarded so dismiss runs just while it is
 * showing.
 */
package com.valtedex.rundapro.widget;

import android.app.AlertDialog;
import android.view.View;

final class DismissDialogListenerC implements View.OnClickListener {
	final AlertDialog dialog;

	DismissDialogListenerC(AlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

}
