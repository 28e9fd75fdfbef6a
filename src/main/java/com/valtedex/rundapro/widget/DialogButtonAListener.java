/*
 * Runs the take-photo callback of a photo-chooser dialog, then dismisses that dialog if it is
 * still showing; with a null listener the click does nothing.
 */
package com.valtedex.rundapro.widget;

import android.app.AlertDialog;
import android.view.View;

final class DialogButtonAListener implements View.OnClickListener {
	final DialogHelper.PhotoChooserListener listener;
	final AlertDialog dialog;

	DialogButtonAListener(DialogHelper.PhotoChooserListener listener, AlertDialog dialog) {
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onTakePhoto();
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}

}
