/*
 * Receives the reply to a position correction sent by PositionCorrectPresenter and reports it
 * through that presenter's view. A 200 status with result "1" shows the success text and opens the
 * corrected device by equipId. Any other status shows a server error, and a transport failure
 * shows a network error. Every view call first checks isUIAlive, so a closed screen is not
 * updated.
 */
package com.valtedex.rundapro.tabMap.presenter;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.config.HttpCallback;
import com.valtedex.rundapro.global.GlobalChatManager;
import com.valtedex.rundapro.main.bean.Testbean;

class CorrectCallback extends HttpCallback {

    final PositionCorrectPresenter presenter;
    final String equipId;

    CorrectCallback(PositionCorrectPresenter presenter, String equipId) {
        super();
        this.presenter = presenter;
        this.equipId = equipId;
    }

    @Override
    public void completed(Object result) {
        handleResult((Testbean) result);
    }

    public void handleResult(Testbean result) {
        if (httpCode == 200) {
            // A 200 reply whose result is not "1" shows nothing at all.
            if (result.getResult().equals("1")) {
                if (presenter.isUIAlive()) {
                    presenter.getUI().showEquipDetail(GlobalChatManager.getInstance().getString2(R.string.rectity_success));

                    presenter.getUI().navigateToEquip(equipId);
                }
            }
        } else {
            // server return error
            if (presenter.isUIAlive()) {
                presenter.getUI().showEquipDetail(GlobalChatManager.getInstance().getString2(R.string.server_error));
            }
        }
    }

    @Override
    public void failure(Throwable e) {
        if (presenter.isUIAlive()) {
            presenter.getUI().showEquipDetail(GlobalChatManager.getInstance().getString2(R.string.net_error));
        }
    }

}
