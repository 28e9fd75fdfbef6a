/*
 * Handles the reply to a password change for a RegisterPresenter. On result "1" it opens
 * EnterActivity with the phone number and reports success to the UI. Any other result, or a
 * network failure, shows a toast instead.
 */
package com.valtedex.rundapro.login.presenter;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.config.HttpCallback;
import com.valtedex.rundapro.login.EnterActivity;
import com.valtedex.rundapro.main.bean.Testbean;

class ChangePasswordCallback extends HttpCallback<Testbean> {
    /**
     * Used to reach the UI and the context; phone is passed on unchanged to EnterActivity.start.
     */
    final RegisterPresenter registerPresenter;
    final String phone;

    ChangePasswordCallback(RegisterPresenter presenter, String phone) {
        this.registerPresenter = presenter;
        this.phone = phone;
    }

    @Override
    public void completed(Testbean testbean) {
        if ("1".equals(testbean.getResult())) {
            EnterActivity.start(registerPresenter.getContext(), phone);
            registerPresenter.getUI().onRegisterSuccess();
        } else if (registerPresenter.isUiAvailable()) {
            registerPresenter.getUI().showToast(registerPresenter.getContext().getString(R.string.toast_msg_change_error));
        }
    }

    @Override
    public void failure(Throwable throwable) {
        // Toasts only while the UI is still attached, so a failure that arrives after the screen
        // has closed is dropped without a message.
        if (registerPresenter.isUiAvailable()) {
            registerPresenter.getUI().showToast(registerPresenter.getContext().getString(R.string.net_error));
        }
    }
}
