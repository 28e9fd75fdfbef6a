/*
 * Turns the server's reply to a follow request into an update of one fan row: completed casts the
 * payload to Testbean and hands it to handleFollowResult, which on status 200 passes the stored
 * row position and the returned flag to updateFansState. Each view call first checks
 * isViewAttached, so a reply that arrives after the screen is gone changes nothing.
 */
package com.valtedex.rundapro.tabPetCircle.camera;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.config.HttpCallback;
import com.valtedex.rundapro.global.GlobalChatManager;
import com.valtedex.rundapro.main.bean.Testbean;

/**
 * Receives the result of a follow request sent by FansPresenter.
 */
class FansFollowCallback extends HttpCallback {
    final FansPresenter presenter;
    final int position;

    FansFollowCallback(FansPresenter presenter, int position) {
        this.presenter = presenter;
        this.position = position;
    }

    @Override
    public void completed(Object b) {
        // A payload of any other type throws ClassCastException here.
        handleFollowResult((Testbean) b);
    }

    public void handleFollowResult(Testbean b) {
        if (httpCode == 200) {
            if (presenter.isViewAttached()) {
                presenter.getUI().updateFansState(position, b.getFlag());
            }

        } else {
            // A non-200 code shows net_error only while the view is attached.
            if (presenter.isViewAttached()) {
                presenter.getUI().showFansWarning(GlobalChatManager.getInstance().getString2(R.string.net_error));
            }
        }

    }

    @Override
    public void failure(Throwable t) {
        // Transport failure shows server_error through showFansError.
        if (presenter.isViewAttached()) {
            presenter.getUI().showFansError(GlobalChatManager.getInstance().getString2(R.string.server_error));
        }
    }
}
