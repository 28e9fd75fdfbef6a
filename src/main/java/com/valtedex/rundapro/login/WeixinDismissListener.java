/*
 * Dismiss listener passed to LoadingDialog.show by LoginActivity's WeChat handler. It keeps the
 * activity that showed the dialog.
 */
package com.valtedex.rundapro.login;

import com.valtedex.rundapro.widget.dialog.LoadingDialog;

class WeixinDismissListener implements LoadingDialog.HudDismissListener {
    final LoginActivity activity;

    WeixinDismissListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSimpleHUDDismissed() {
    }
}
