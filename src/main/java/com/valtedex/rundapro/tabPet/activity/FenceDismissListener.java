/*
 * Receives the loading dialog's dismissal callback for the fence screen and takes no action when
 * it fires.
 */
package com.valtedex.rundapro.tabPet.activity;

import com.valtedex.rundapro.widget.dialog.LoadingDialog;

class FenceDismissListener implements LoadingDialog.HudDismissListener {
    final FenceActivity activity;

    FenceDismissListener(FenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSimpleHUDDismissed() {
    }
}
