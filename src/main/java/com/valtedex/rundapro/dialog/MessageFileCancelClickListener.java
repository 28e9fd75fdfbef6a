/*
 * Forwards a click on the cancel view to the builder's cancleButtonClickListener with
 * BUTTON_NEGATIVE, reading that field at click time, so a later setNegativecancel call takes
 * effect.
 */
package com.valtedex.rundapro.dialog;

import android.content.DialogInterface;
import android.view.View;

class MessageFileCancelClickListener implements View.OnClickListener {
	private final MessageFile.Builde builder;
	private final MessageFile dialog;

	MessageFileCancelClickListener(MessageFile.Builde builder,
			MessageFile dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		builder.cancleButtonClickListener.onClick(dialog,
				DialogInterface.BUTTON_NEGATIVE);
	}
}
