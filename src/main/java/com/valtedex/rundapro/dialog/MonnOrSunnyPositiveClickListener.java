/*
 * Forwards a click on ll_sleep to the builder's positiveButtonClickListener with BUTTON_POSITIVE,
 * handing over the owning dialog so the callback can dismiss or inspect it.
 */
package com.valtedex.rundapro.dialog;

import android.content.DialogInterface;
import android.view.View;

class MonnOrSunnyPositiveClickListener implements View.OnClickListener {
	private final MonnOrSunnyDialog.Builde builder;
	private final MonnOrSunnyDialog dialog;

	MonnOrSunnyPositiveClickListener(MonnOrSunnyDialog.Builde builder,
			MonnOrSunnyDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		builder.positiveButtonClickListener.onClick(dialog,
				DialogInterface.BUTTON_POSITIVE);
	}
}
