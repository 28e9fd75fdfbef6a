/*
 * Click listener that dismisses the AlertTimePopupWindow it was created with.
 */
package com.valtedex.rundapro.tabPet.popup;

import android.view.View;

class AlertTimeCloseListener implements View.OnClickListener {

    final AlertTimePopupWindow popup;

    AlertTimeCloseListener(AlertTimePopupWindow popupWindow) {
        this.popup = popupWindow;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
