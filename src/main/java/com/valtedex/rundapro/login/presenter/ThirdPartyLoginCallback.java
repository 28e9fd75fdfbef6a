/*
 * Handles the server reply to ThirdPartyLoginPresenter.thirdPartyLogin. Only a 200 code with a
 * non-null bean whose result is "1" saves the user, writes "thirdpartylogin" under phone_num and
 * reports success to the view. A bean with another result shows a server-error toast. A null bean
 * or any other code shows the server error through showError, and a network failure shows a
 * network-error toast.
 */
package com.valtedex.rundapro.login.presenter;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.config.ResultCallback;
import com.valtedex.rundapro.global.GlobalChatManager;
import com.valtedex.rundapro.login.bean.ThirdPartyLoginBean;
import com.valtedex.rundapro.utils.SPUtils;
import com.valtedex.rundapro.widget.dialog.LoadingDialog;

class ThirdPartyLoginCallback implements ResultCallback {

    final ThirdPartyLoginPresenter presenter;

    ThirdPartyLoginCallback(ThirdPartyLoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCompleted(Object result, int code, String error) {
        handleResponse((ThirdPartyLoginBean) result, code, error);
    }

    public void handleResponse(ThirdPartyLoginBean bean, int code, String error) {
        // code comes from the ResultCallback caller; error is not read here.
        if (code == 200) {
            if (bean != null) {
                if (presenter.isUiAvailable()) {
                    if (bean.getResult().equals("1")) {
                        presenter.saveThirdPartyUser(bean);
                        SPUtils.putString(presenter.getContext(), "phone_num", "thirdpartylogin");
                        // This path does not call LoadingDialog.hide, unlike every other branch.
                        presenter.getUI().onThirdPartyLoginSuccess(bean);
                    } else {
                        presenter.getUI().showToast(GlobalChatManager.getInstance().getString2(R.string.server_error));
                        LoadingDialog.hide();
                    }
                }
            } else {
                presenter.getUI().showError(GlobalChatManager.getInstance().getString2(R.string.server_error));
                LoadingDialog.hide();
            }

        } else {
            if (presenter.isUiAvailable()) {
                presenter.getUI().showError(GlobalChatManager.getInstance().getString2(R.string.server_error));
                LoadingDialog.hide();
            }

        }

    }

    @Override
    public void onFailure(Throwable e) {
        presenter.getUI().showToast(presenter.getContext().getString(R.string.net_error));
        LoadingDialog.hide();
    }
}
