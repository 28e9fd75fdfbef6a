/*
 * Forwards a click on the camera view to the builder's cameraButtonClickListener as
 * BUTTON_NEGATIVE, passing the dialog so that callback decides whether to dismiss it.
 */
package com.valtedex.rundapro.dialog;

import android.content.DialogInterface;
import android.view.View;

class PetTalkCameraClickListener implements View.OnClickListener {
	private final PetTalkDialog.Builde builder;
	private final PetTalkDialog dialog;

	PetTalkCameraClickListener(PetTalkDialog.Builde builder,
			PetTalkDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		builder.cameraButtonClickListener.onClick(dialog,
				DialogInterface.BUTTON_NEGATIVE);
	}
}
