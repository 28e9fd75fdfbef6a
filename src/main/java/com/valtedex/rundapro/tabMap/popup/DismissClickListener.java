/*
 * Click handler that closes the AddressPopup it was given; AddressPopup attaches it to its close
 * icon.
 */
package com.valtedex.rundapro.tabMap.popup;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final AddressPopup popup;

    DismissClickListener(AddressPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }

}
