/*
 * Closes the equipment popup when its cancel item is tapped, without calling the popup's callback.
 */
package com.valtedex.rundapro.widget;

import android.view.View;

class CloseCancelListener implements View.OnClickListener{
		final CloseEquipmentPopupWindow popup;
		CloseCancelListener(CloseEquipmentPopupWindow popup){
			this.popup = popup;
		}
		@Override
		public void onClick(View v) {
			popup.dismiss();
		}
		
	}
