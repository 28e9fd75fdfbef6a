/*
 * Handles the equipment-info reply for a device the user selected on the map through
 * MapPresenter.onEquipSelected. A 200 reply with a body goes whole to showEquipInfo, and a 200
 * reply with no body does nothing. Other statuses show a server-error message and transport
 * failures a network-error message, all guarded by isUIAlive.
 */
package com.valtedex.rundapro.tabMap.presenter;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.config.HttpCallback;
import com.valtedex.rundapro.global.GlobalChatManager;
import com.valtedex.rundapro.tabMap.bean.PetEquipInfo;

class EquipRefreshCallback extends HttpCallback {

    final MapPresenter presenter;

    EquipRefreshCallback(MapPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void completed(Object result) {
        handleEquipInfo((PetEquipInfo) result);
    }

    public void handleEquipInfo(PetEquipInfo result) {
        if (httpCode == 200) {
            if (result != null) {
                if (presenter.isUIAlive()) {
                    // Only the info object is supplied; the view's other two arguments are passed
                    // as null.
                    presenter.getUI().showEquipInfo(result, null, null);
                }
            }
        } else {
            // server return error
            if (presenter.isUIAlive()) {
                presenter.getUI().showMessage(GlobalChatManager.getInstance().getString2(R.string.server_error));
            }
        }
    }

    @Override
    public void failure(Throwable e) {
        if (presenter.isUIAlive()) {
            presenter.getUI().showMessage(GlobalChatManager.getInstance().getString2(R.string.net_error));
        }
    }

}
