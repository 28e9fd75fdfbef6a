/*
 * Handles the server's reply to a follow-state change sent by ConcernPresenter.changeFollow and
 * reports the outcome to the presenter's ConcernView. The list row index given at construction is
 * kept so that a success can update that row. Every UI call first checks
 * presenter.isViewAttached(), so a reply that arrives after the view is gone is dropped.
 */
package com.valtedex.rundapro.tabPetCircle.camera;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.config.HttpCallback;
import com.valtedex.rundapro.global.GlobalChatManager;
import com.valtedex.rundapro.main.bean.Testbean;

class CancelFollowCallback extends HttpCallback {
    final ConcernPresenter presenter;
    final int position;

    CancelFollowCallback(ConcernPresenter presenter, int position) {
        this.presenter = presenter;
        this.position = position;
    }

    @Override
    public void completed(Object b) {
        handleCancelFollow((Testbean) b);
    }

    public void handleCancelFollow(Testbean b) {
        // httpCode is inherited from HttpCallback. A non-200 status shows the net_error warning
        // without reading the bean.
        if (httpCode == 200) {
            // Flag "0" counts as success and updates the count for the stored position. Any other
            // flag shows the cancel_follow warning instead.
            if (b.getFlag().equals("0")) {
                if (presenter.isViewAttached()) {
                    presenter.getUI().updateConcernCount(position);
                }
            } else {
                if (presenter.isViewAttached()) {
                    presenter.getUI().showConcernWarning(GlobalChatManager.getInstance().getString2(R.string.cancel_follow));
                }
            }

        } else {
            if (presenter.isViewAttached()) {
                presenter.getUI().showConcernWarning(GlobalChatManager.getInstance().getString2(R.string.net_error));
            }
        }
    }

    @Override
    public void failure(Throwable t) {
        if (presenter.isViewAttached()) {
            presenter.getUI().showConcernError(GlobalChatManager.getInstance().getString2(R.string.server_error));
        }
    }
}
