/*
 * Invokes onGallery on the camera dialog listener and then closes the dialog when it is showing;
 * with a null listener the click has no effect.
 */
package com.valtedex.rundapro.widget;

import android.app.AlertDialog;
import android.view.View;

final class DialogButtonIListener implements View.OnClickListener {
	final DialogHelper.CameraDialogListener listener;
	final AlertDialog dialog;

	DialogButtonIListener(DialogHelper.CameraDialogListener listener, AlertDialog dialog) {
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onGallery();
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}

}
