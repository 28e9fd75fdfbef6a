/*
 * Interprets the unbind reply. Status 200 with result "1" calls showProgress. Status 200 with any
 * other result shows close_failure. Any other status shows server_error, and a network failure
 * shows net_error as a toast.
 */
package com.valtedex.rundapro.tabPet.presenter;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.config.ResultCallback;
import com.valtedex.rundapro.global.GlobalChatManager;
import com.valtedex.rundapro.main.bean.Testbean;

class UnbindCallback implements ResultCallback {

    final UnbindPresenter presenter;

    UnbindCallback(UnbindPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCompleted(Object result, int statuCode, String message) {
        handleUnbindResult((Testbean) result, statuCode, message);
    }

    public void handleUnbindResult(Testbean result, int statuCode, String message) {
        if (statuCode == 200) {
            // Compared as the string "1"; for example, result "0" with status 200 shows
            // close_failure.
            if (result.getResult().equals("1")) {
                presenter.getUI().showProgress();
            } else {
                presenter.getUI().showFailure(GlobalChatManager.getInstance().getString2(R.string.close_failure));
            }
        }else {
            presenter.getUI().showFailure(GlobalChatManager.getInstance().getString2(R.string.server_error));
        }
    }

    @Override
    public void onFailure(Throwable e) {
        presenter.getUI().showToast(GlobalChatManager.getInstance().getString2(R.string.net_error));
    }

}
