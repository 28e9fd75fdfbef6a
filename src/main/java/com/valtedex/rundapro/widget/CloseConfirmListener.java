/*
 * Passes the equipment string fixed at construction to the popup's callback on tap, and leaves
 * closing the popup to that callback.
 */
package com.valtedex.rundapro.widget;

import android.view.View;

class CloseConfirmListener implements View.OnClickListener{
		final CloseEquipmentPopupWindow popup;
		final String content;
		CloseConfirmListener(CloseEquipmentPopupWindow popup,String content){
			this.content = content;
			this.popup = popup;
		}
		@Override
		public void onClick(View v) {
			popup.callback.onCloseEquipment(content);
		}
		
	}
