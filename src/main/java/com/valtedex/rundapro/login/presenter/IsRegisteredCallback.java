/*
 * Decides the next step after RegisterPresenter asks whether a phone number is registered. In
 * change-password mode, a registered phone (result "1") goes on to presenter.changePassword, and
 * an unregistered one gets a toast. In sign-up mode it is the reverse: a registered phone is
 * refused with a toast, and an unregistered one goes to presenter.createAccount. The reply is
 * dropped entirely when the view is gone.
 */
package com.valtedex.rundapro.login.presenter;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.config.HttpCallback;
import com.valtedex.rundapro.login.bean.IsRegisteredbean;
import com.valtedex.rundapro.utils.Logger;

class IsRegisteredCallback extends HttpCallback {
    final RegisterPresenter presenter;
    /**
     * Used only on the sign-up path; changePassword takes just the phone and password.
     */
    final String userName;
    final String phone;
    final String password;

    IsRegisteredCallback(RegisterPresenter presenter, String userName, String phone, String password) {
        this.presenter = presenter;
        this.userName = userName;
        this.phone = phone;
        this.password = password;
    }

    @Override
    public void completed(Object object) {
        handleRegisteredResult((IsRegisteredbean) object);
    }

    public void handleRegisteredResult(IsRegisteredbean registeredbean) {
        if (presenter.isUiAvailable()) {
            if (presenter.changePassword) {
                if (registeredbean.getResult().equals("1")) {
                    presenter.changePassword(phone, password);
                } else {
                    presenter.getUI().showToast(presenter.getContext().getString(R.string.toast_msg_phone_unregistered));
                }
            } else if (registeredbean.getResult().equals("1")) {
                presenter.getUI().showToast(presenter.getContext().getString(R.string.toast_msg_phone_rehistered));
            } else {
                presenter.createAccount(userName, phone, password);
                Logger.i(RegisterPresenter.TAG, "completed+未注册");
            }
        }
    }

    @Override
    public void failure(Throwable throwable) {
        if (presenter.isUiAvailable()) {
            presenter.getUI().showToast(presenter.getContext().getString(R.string.net_error));
        }
    }
}
