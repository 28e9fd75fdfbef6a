/*
 * Forwards a click on ll_cancle to the builder's cancleButtonClickListener as BUTTON_NEGATIVE,
 * reading the field when clicked so the callback set at that moment is the one called.
 */
package com.valtedex.rundapro.dialog;

import android.content.DialogInterface;
import android.view.View;

class MonnOrSunnyCancelClickListener implements View.OnClickListener {
	private final MonnOrSunnyDialog.Builde builder;
	private final MonnOrSunnyDialog dialog;

	MonnOrSunnyCancelClickListener(MonnOrSunnyDialog.Builde builder,
			MonnOrSunnyDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		builder.cancleButtonClickListener.onClick(dialog,
				DialogInterface.BUTTON_NEGATIVE);
	}
}
