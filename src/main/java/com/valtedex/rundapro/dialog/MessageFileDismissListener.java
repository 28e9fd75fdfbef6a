/*
 * Dismisses the dialog on the first touch event of any kind, such as the initial press, and
 * returns true so the touch goes no further.
 */
package com.valtedex.rundapro.dialog;

import android.view.MotionEvent;
import android.view.View;

class MessageFileDismissListener implements View.OnTouchListener {
	private final MessageFile.Builde builder;
	private final MessageFile dialog;

	MessageFileDismissListener(MessageFile.Builde builder, MessageFile dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		dialog.dismiss();
		return true;
	}
}
