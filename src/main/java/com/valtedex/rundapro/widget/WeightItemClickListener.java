/*
 * Handles a tap on one weight row. The popup's callback gets the weight string at the captured
 * position, and then the popup closes.
 */
package com.valtedex.rundapro.widget;

import android.view.View;

class WeightItemClickListener implements View.OnClickListener{
		final WeightPopupWindow.WeightAdapter adapter;
		final int position;
		WeightItemClickListener(WeightPopupWindow.WeightAdapter adapter, int position){
			this.adapter = adapter;
			this.position = position;
		}
		@Override
		public void onClick(View v) {
			adapter.popup.callback.onWeightSelected(adapter.popup.weights[position]);
			adapter.popup.dismiss();
		}
		
	}
