/*
 * Forwards a click on the wenzi text to the builder's positiveButtonClickListener as
 * BUTTON_POSITIVE, reading the field at click time rather than capturing it at create.
 */
package com.valtedex.rundapro.dialog;

import android.content.DialogInterface;
import android.view.View;

class PetTalkPositiveClickListener implements View.OnClickListener {
	private final PetTalkDialog.Builde builder;
	private final PetTalkDialog dialog;

	PetTalkPositiveClickListener(PetTalkDialog.Builde builder,
			PetTalkDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		builder.positiveButtonClickListener.onClick(dialog,
				DialogInterface.BUTTON_POSITIVE);
	}
}
