/*
 * Handles the pets-with-positions reply requested by MapPresenter.loadPetsByUser, taking the
 * status from the code argument rather than a field. Code 200 with data sends the list to
 * showPetPosition. Other codes show a server-error message, and failures show a network-error
 * message read from the presenter's context. Each message appears only while the view is alive.
 */
package com.valtedex.rundapro.tabMap.presenter;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.config.ResultCallback;
import com.valtedex.rundapro.global.GlobalChatManager;
import com.valtedex.rundapro.tabPet.Entity.PetInfoPostionBean;

class PetListCallback implements ResultCallback {

    final MapPresenter presenter;

    PetListCallback(MapPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCompleted(Object data, int code, String msg) {
        handleResult((PetInfoPostionBean) data, code, msg);
    }

    public void handleResult(PetInfoPostionBean result, int code, String s) {
        if (code == 200) {
            if (result != null && presenter.isUIAlive()) {
                presenter.getUI().showPetPosition(result);
            }
        } else {
            // server return error
            if (presenter.isUIAlive()) {
                presenter.getUI().showMessage(GlobalChatManager.getInstance().getString2(R.string.server_error));
            }
        }
    }

    @Override
    public void onFailure(Throwable e) {
        if (presenter.isUIAlive()) {
            presenter.getUI().showMessage(presenter.getContext().getString(R.string.net_error));
        }
    }

}
