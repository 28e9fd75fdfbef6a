/*
 * Reports the fixed male label to the sex popup's callback, then dismisses the popup.
 */
package com.valtedex.rundapro.widget;

import android.view.View;

class MaleSelectListener implements View.OnClickListener{
		final SexPopupWindow popup;
		MaleSelectListener(SexPopupWindow popup){
			this.popup = popup;
		}
		@Override
		public void onClick(View v) {
			 popup.callback.onSexSelected("公");
			popup.dismiss();
		}
		
	}
