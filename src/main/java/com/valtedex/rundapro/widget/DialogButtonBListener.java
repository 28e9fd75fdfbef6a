/*
 * Calls onPickFromPhoto on the photo-chooser listener and then closes the dialog if it is showing;
 * a null listener makes the click a no-op and keeps the dialog open.
 */
package com.valtedex.rundapro.widget;

import android.app.AlertDialog;
import android.view.View;

final class DialogButtonBListener implements View.OnClickListener {
	final DialogHelper.PhotoChooserListener listener;
	final AlertDialog dialog;

	DialogButtonBListener(DialogHelper.PhotoChooserListener listener, AlertDialog dialog) {
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onPickFromPhoto();
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}

}
