/*
 * Passes its stored position to the delete callback and then dismisses the dialog if it is
 * showing. With a null callback the click is ignored and the dialog stays.
 */
package com.valtedex.rundapro.widget;

import android.app.AlertDialog;
import android.view.View;

final class ItemActionListenerB implements View.OnClickListener {
	final DialogHelper.DeleteListener callback;
	final int position;
	final AlertDialog dialog;

	ItemActionListenerB(DialogHelper.DeleteListener callback, int position, AlertDialog dialog) {
		this.callback = callback;
		this.position = position;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (callback != null) {
			callback.onDelete(position);
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}

}
