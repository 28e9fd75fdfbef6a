/*
 * Reports the fixed female label to the sex popup's callback, then dismisses the popup.
 */
package com.valtedex.rundapro.widget;

import android.view.View;

class FemaleSelectListener implements View.OnClickListener{
		final SexPopupWindow popup;
		FemaleSelectListener(SexPopupWindow popup){
			this.popup = popup;
		}
		@Override
		public void onClick(View v) {
			 popup.callback.onSexSelected("母");
			popup.dismiss();
		}
		
	}
