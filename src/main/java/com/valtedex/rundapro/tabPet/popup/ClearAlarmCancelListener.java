/*
 * Click listener that dismisses the ClearAlarmPopupWindow it was created with.
 */
package com.valtedex.rundapro.tabPet.popup;

import android.view.View;

class ClearAlarmCancelListener implements View.OnClickListener {

    final ClearAlarmPopupWindow popup;

    ClearAlarmCancelListener(ClearAlarmPopupWindow popWindow) {
        this.popup = popWindow;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
