/*
 * Forwards a click on ll_sleepall to the builder's cameraButtonClickListener with BUTTON_NEGATIVE,
 * the same code the cancel route sends, so callers tell them apart by callback instance.
 */
package com.valtedex.rundapro.dialog;

import android.content.DialogInterface;
import android.view.View;

class MonnOrSunnyCameraClickListener implements View.OnClickListener {
	private final MonnOrSunnyDialog.Builde builder;
	private final MonnOrSunnyDialog dialog;

	MonnOrSunnyCameraClickListener(MonnOrSunnyDialog.Builde builder,
			MonnOrSunnyDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		builder.cameraButtonClickListener.onClick(dialog,
				DialogInterface.BUTTON_NEGATIVE);
	}
}
