/*
 * Forwards a click on ll_navigation_gaode to the builder's autonaviButtonClickListener with
 * BUTTON_NEGATIVE; the dialog stays shown until that callback dismisses it.
 */
package com.valtedex.rundapro.dialog;

import android.content.DialogInterface;
import android.view.View;

class NavigationAutonaviClickListener implements View.OnClickListener {
	private final NavigationDialog.Builde builder;
	private final NavigationDialog dialog;

	NavigationAutonaviClickListener(NavigationDialog.Builde builder,
			NavigationDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		builder.autonaviButtonClickListener.onClick(dialog,
				DialogInterface.BUTTON_NEGATIVE);
	}
}
