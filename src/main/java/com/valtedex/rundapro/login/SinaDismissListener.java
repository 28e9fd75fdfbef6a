/*
 * Dismiss listener passed to LoadingDialog.show by LoginActivity's handleSinaInfo. It keeps the
 * activity that showed the dialog.
 */
package com.valtedex.rundapro.login;

import com.valtedex.rundapro.widget.dialog.LoadingDialog;

class SinaDismissListener implements LoadingDialog.HudDismissListener {
    final LoginActivity activity;

    SinaDismissListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSimpleHUDDismissed() {
    }
}
