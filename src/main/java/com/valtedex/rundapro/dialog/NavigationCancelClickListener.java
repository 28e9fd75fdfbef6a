/*
 * Forwards a click on ll_navigation_cancel to the builder's cancleButtonClickListener with
 * BUTTON_NEGATIVE, passing the dialog so that callback can dismiss it.
 */
package com.valtedex.rundapro.dialog;

import android.content.DialogInterface;
import android.view.View;

class NavigationCancelClickListener implements View.OnClickListener {
	private final NavigationDialog.Builde builder;
	private final NavigationDialog dialog;

	NavigationCancelClickListener(NavigationDialog.Builde builder,
                                  NavigationDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		builder.cancleButtonClickListener.onClick(dialog,
				DialogInterface.BUTTON_NEGATIVE);
	}
}
