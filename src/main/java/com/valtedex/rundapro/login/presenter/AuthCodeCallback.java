/*
 * Handles the server reply to the code request made by RegisterPresenter.requestAuthCode. A result
 * of "1" stores the returned code in presenter.authCode, which register later compares with what
 * the user typed. Any other result, or a network failure, shows a toast, re-enables the send
 * button with empty text and cancels the countdown.
 */
package com.valtedex.rundapro.login.presenter;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.config.HttpCallback;
import com.valtedex.rundapro.login.bean.AuthCodeBean;
import com.valtedex.rundapro.utils.Logger;

class AuthCodeCallback extends HttpCallback {
    final RegisterPresenter presenter;

    AuthCodeCallback(RegisterPresenter registerPresenter) {
        this.presenter = registerPresenter;
    }

    @Override
    public void completed(Object object) {
        handleAuthCodeResult((AuthCodeBean) object);
    }

    public void handleAuthCodeResult(AuthCodeBean authCodeBean) {
        Logger.i(RegisterPresenter.TAG, "completed" + authCodeBean.getResult());
        if (authCodeBean.getResult().equals("1")) {
            // The countdown keeps running on success, so the resend button stays disabled until it
            // finishes.
            presenter.authCode = authCodeBean.getValidateCode();
        } else {
            if (presenter.isUiAvailable()) {
                presenter.getUI().showToast(presenter.getContext().getString(R.string.get_authcodefailure));
                presenter.getUI().updateCountdown(true, "");
                presenter.cancelTimer();
            }
        }
    }

    @Override
    public void failure(Throwable throwable) {
        if (presenter.isUiAvailable()) {
            presenter.getUI().showToast(presenter.getContext().getString(R.string.net_error));
            presenter.getUI().updateCountdown(true, "");
            presenter.cancelTimer();
        }
    }
}
