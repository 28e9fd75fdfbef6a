/*
 * Closes the share popup when its cancel row is tapped, and does nothing else.
 */
package com.valtedex.rundapro.tabPet.popup;

import android.view.View;
import android.view.View.OnClickListener;

class ShareCancelListener implements OnClickListener {
    ShareCancelListener(SharePopup dialog) {
        this.dialog = dialog;
    }

    final SharePopup dialog;

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
