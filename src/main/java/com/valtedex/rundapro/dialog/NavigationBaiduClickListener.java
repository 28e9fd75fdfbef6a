/*
 * Forwards a click on ll_navigation_baidu to the builder's baiduButtonClickListener with
 * BUTTON_NEGATIVE, the same code the other two navigation routes send, so the callback instance
 * identifies the choice.
 */
package com.valtedex.rundapro.dialog;

import android.content.DialogInterface;
import android.view.View;

class NavigationBaiduClickListener implements View.OnClickListener {
	private final NavigationDialog.Builde builder;
	private final NavigationDialog dialog;

	NavigationBaiduClickListener(NavigationDialog.Builde builder,
                                 NavigationDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		builder.baiduButtonClickListener.onClick(dialog,
				DialogInterface.BUTTON_NEGATIVE);
	}
}
