/*
 * Forwards a click on the cancel view to the builder's cancleButtonClickListener as
 * BUTTON_NEGATIVE, the same code the camera route sends, so callers distinguish them by callback.
 */
package com.valtedex.rundapro.dialog;

import android.content.DialogInterface;
import android.view.View;

class PetTalkCancelClickListener implements View.OnClickListener {
	private final PetTalkDialog.Builde builder;
	private final PetTalkDialog dialog;

	PetTalkCancelClickListener(PetTalkDialog.Builde builder,
			PetTalkDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		builder.cancleButtonClickListener.onClick(dialog,
				DialogInterface.BUTTON_NEGATIVE);
	}
}
