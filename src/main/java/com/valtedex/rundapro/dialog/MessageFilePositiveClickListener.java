/*
 * Routes a click on the wenzi text to the builder's positiveButtonClickListener with
 * BUTTON_POSITIVE, the only MessageFile route that reports a positive button; closing is left to
 * that callback.
 */
package com.valtedex.rundapro.dialog;

import android.content.DialogInterface;
import android.view.View;

class MessageFilePositiveClickListener implements View.OnClickListener {
	private final MessageFile.Builde builder;
	private final MessageFile dialog;

	MessageFilePositiveClickListener(MessageFile.Builde builder,
			MessageFile dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		builder.positiveButtonClickListener.onClick(dialog,
				DialogInterface.BUTTON_POSITIVE);
	}
}
