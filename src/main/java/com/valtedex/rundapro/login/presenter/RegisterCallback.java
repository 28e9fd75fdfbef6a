/*
 * Receives the account-creation reply started by RegisterPresenter.createAccount. Result "1" opens
 * EnterActivity with the new phone number and tells the view that registration succeeded. Any
 * other result shows a register-error toast, and a network failure shows a network-error toast;
 * both toasts appear only while the view is alive.
 */
package com.valtedex.rundapro.login.presenter;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.config.HttpCallback;
import com.valtedex.rundapro.login.EnterActivity;
import com.valtedex.rundapro.login.bean.Registerbean;
import com.valtedex.rundapro.utils.Logger;

class RegisterCallback extends HttpCallback {
    final RegisterPresenter registerPresenter;
    final String phone;

    RegisterCallback(RegisterPresenter presenter, String phone) {
        this.registerPresenter = presenter;
        this.phone = phone;
    }

    @Override
    public void completed(Object o) {
        handleRegisterResult((Registerbean) o);
    }

    public void handleRegisterResult(Registerbean registerbean) {
        if (registerbean.getResult().equals("1")) {
            Logger.i(RegisterPresenter.TAG, "completed===注册成功=====");
            // EnterActivity starts before onRegisterSuccess, using the phone number captured when
            // the request was made.
            EnterActivity.start(registerPresenter.getContext(), phone);
            registerPresenter.getUI().onRegisterSuccess();
        } else {
            if (registerPresenter.isUiAvailable()) {
                registerPresenter.getUI().showToast(registerPresenter.getContext().getString(R.string.toast_msg_register_error));
            }
        }
    }

    @Override
    public void failure(Throwable throwable) {
        Logger.i(RegisterPresenter.TAG, "failure===注册失败=====");
        if (registerPresenter.isUiAvailable()) {
            registerPresenter.getUI().showToast(registerPresenter.getContext().getString(R.string.net_error));
        }
    }
}
