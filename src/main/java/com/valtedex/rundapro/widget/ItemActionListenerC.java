/*
 * Sends the captured position to the topic-delete callback, then closes the dialog if it is still
 * visible. A null callback makes the click a no-op.
 */
package com.valtedex.rundapro.widget;

import android.app.AlertDialog;
import android.view.View;

final class ItemActionListenerC implements View.OnClickListener {
	final DialogHelper.DeleteTopicListener callback;
	final int position;
	final AlertDialog dialog;

	ItemActionListenerC(DialogHelper.DeleteTopicListener callback, int position, AlertDialog dialog) {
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
