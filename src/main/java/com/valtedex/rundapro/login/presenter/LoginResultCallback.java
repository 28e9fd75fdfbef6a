/*
 * Turns LoginApi's login reply into UI effects for LoginPresenter. An HTTP 200 with a user id
 * saves the user through presenter.saveUserInfo, records whether "remember" was ticked and calls
 * onLoginSuccess with the box state and the id. An HTTP 200 without an id is shown as a wrong
 * password, and any other status as a server error. A network failure shows a network-error toast.
 */
package com.valtedex.rundapro.login.presenter;

import android.text.TextUtils;
import android.widget.CheckBox;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.config.HttpCallback;
import com.valtedex.rundapro.global.GlobalChatManager;
import com.valtedex.rundapro.login.bean.UserBean;
import com.valtedex.rundapro.utils.Logger;
import com.valtedex.rundapro.utils.SPUtils;
import com.valtedex.rundapro.widget.dialog.LoadingDialog;

class LoginResultCallback extends HttpCallback {
    final LoginPresenter presenter;
    final CheckBox checkBox;

    LoginResultCallback(LoginPresenter loginPresenter, CheckBox cbRemember) {
        this.presenter = loginPresenter;
        this.checkBox = cbRemember;
    }

    @Override
    public void completed(Object o) {
        handleLoginResult((UserBean) o);
    }

    public void handleLoginResult(final UserBean userBean) {
        // Only status 200 counts as a real login reply; for any other status the bean is never
        // read.
        if (super.httpCode == 200) {

            // Wrong credentials come back as a 200 with an empty userId, not as an error status.
            if (TextUtils.isEmpty(userBean.getUserId())) {
                if (presenter.isUiAvailable()) {
                    presenter.getUI().showToast(presenter.getContext().getString(R.string.toast_msg_passwd_error));
                    LoadingDialog.hide();
                }
            } else {
                presenter.saveUserInfo(userBean);

                if (checkBox.isChecked()) {
                    Logger.i(LoginPresenter.TAG, "===点击了===");
                    // phone_num holds a login-mode marker, not a number: "generallogin" when
                    // remembered and null otherwise. ThirdPartyLoginCallback writes
                    // "thirdpartylogin" to the same key.
                    SPUtils.putString(presenter.getContext(), "phone_num", "generallogin");
                    checkBox.setChecked(true);
                } else {
                    Logger.i(LoginPresenter.TAG, "===没点击===");
                    SPUtils.putString(presenter.getContext(), "phone_num", null);
                }
                presenter.getUI().onLoginSuccess(checkBox.isChecked(),userBean.getUserId());
            }
        } else {
            if (presenter.isUiAvailable()) {
                presenter.getUI().showToast(GlobalChatManager.getInstance().getString2(R.string.server_error));
                LoadingDialog.hide();
            }

        }
    }

    @Override
    public void failure(Throwable throwable) {
        Logger.i(LoginPresenter.TAG, "throwable");
        if (presenter.isUiAvailable()) {
            presenter.getUI().showToast(presenter.getContext().getString(R.string.net_error));
            LoadingDialog.hide();
        }
    }
}
