/*
 * Confirms a cancel-follow action for one list item. The callback receives the position captured
 * at construction, and then the dialog closes if it is showing. A null callback means nothing
 * happens.
 */
package com.valtedex.rundapro.widget;

import android.app.AlertDialog;
import android.view.View;

final class ItemActionListenerA implements View.OnClickListener {
	final DialogHelper.CancelFollowListener callback;
	final int position;
	final AlertDialog dialog;

	ItemActionListenerA(DialogHelper.CancelFollowListener callback, int position, AlertDialog dialog) {
		this.callback = callback;
		this.position = position;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (callback != null) {
			callback.onConfirm(position);
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}

}
