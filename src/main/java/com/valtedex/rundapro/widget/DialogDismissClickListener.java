/*
 * Dismisses the given CancelFollowPopup on any click, without first checking whether it is
 * showing.
 */
package com.valtedex.rundapro.widget;

import android.view.View;

class DialogDismissClickListener implements View.OnClickListener{
		final CancelFollowPopup dialog;
		DialogDismissClickListener(CancelFollowPopup dialog){
			this.dialog = dialog;
		}
		@Override
		public void onClick(View v) {
			dialog.dismiss();
		}
		
}
