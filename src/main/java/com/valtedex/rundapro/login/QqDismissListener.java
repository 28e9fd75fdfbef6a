/*
 * Dismiss listener passed to LoadingDialog.show by LoginActivity's QQ handler. It keeps the
 * activity that showed the dialog.
 */
package com.valtedex.rundapro.login;

import com.valtedex.rundapro.widget.dialog.LoadingDialog;

class QqDismissListener implements LoadingDialog.HudDismissListener {
    final LoginActivity activity;

    QqDismissListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSimpleHUDDismissed() {
    }
}
