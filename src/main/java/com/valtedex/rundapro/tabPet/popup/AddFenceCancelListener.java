/*
 * Click listener that dismisses the AddFencePopupWindow it was created with.
 */
package com.valtedex.rundapro.tabPet.popup;

import android.view.View;

class AddFenceCancelListener implements View.OnClickListener {

    final AddFencePopupWindow popup;

    AddFenceCancelListener(AddFencePopupWindow popupWindow) {
        this.popup = popupWindow;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
