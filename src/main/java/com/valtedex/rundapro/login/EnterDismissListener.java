/*
 * Dismiss listener passed to LoadingDialog.show by EnterActivity's login click. It keeps the
 * activity that showed the dialog.
 */
package com.valtedex.rundapro.login;

import com.valtedex.rundapro.widget.dialog.LoadingDialog;

class EnterDismissListener implements LoadingDialog.HudDismissListener {
    final EnterActivity activity;

    EnterDismissListener(EnterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSimpleHUDDismissed() {
    }
}
