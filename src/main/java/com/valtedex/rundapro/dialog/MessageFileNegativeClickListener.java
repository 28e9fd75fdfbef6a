/*
 * Routes a click on the pictrue view to the builder's negativeButtonClickListener, passing the
 * owning dialog and BUTTON_NEGATIVE; the dialog stays open unless that callback closes it.
 */
package com.valtedex.rundapro.dialog;

import android.content.DialogInterface;
import android.view.View;

class MessageFileNegativeClickListener implements View.OnClickListener {
	private final MessageFile.Builde builder;
	private final MessageFile dialog;

	MessageFileNegativeClickListener(MessageFile.Builde builder,
			MessageFile dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		builder.negativeButtonClickListener.onClick(dialog,
				DialogInterface.BUTTON_NEGATIVE);
	}
}
