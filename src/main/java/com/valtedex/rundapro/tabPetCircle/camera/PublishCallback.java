/*
 * Reports a topic publish result for TopicPublishPresenter. A result of "1" shows the
 * upload-success text and asks the view to refresh, and any other result shows a server error. A
 * network failure shows a network error. Each view call is skipped when the view is missing or
 * destroyed.
 */
package com.valtedex.rundapro.tabPetCircle.camera;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.config.HttpCallback;
import com.valtedex.rundapro.global.GlobalChatManager;
import com.valtedex.rundapro.main.bean.Testbean;
import com.valtedex.rundapro.utils.Logger;

class PublishCallback extends HttpCallback {
    private TopicPublishPresenter presenter;

    PublishCallback(TopicPublishPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void completed(Object data) {
        // The reply object must be a Testbean; any other type throws ClassCastException here.
        Testbean res = (Testbean) data;
        handleUploadResult(res);
    }

    public void handleUploadResult(Testbean res) {
        Logger.i(TopicPublishPresenter.TAG, "-==========completed===========");
        if (res.getResult().equals("1")) {
            if (presenter.isViewAttached()) {
                presenter.getUI().showMessage( GlobalChatManager.getInstance().getString2(R.string.video_uplode_succes));
                presenter.getUI().onRefreshDone();
            }
        } else {
            if (presenter.isViewAttached()) {
                presenter.getUI().showMessage(GlobalChatManager.getInstance().getString2(R.string.server_error));
            }
        }
    }

    @Override
    public void failure(Throwable ex) {
        Logger.i(TopicPublishPresenter.TAG, "-==========failure===========");
        if (presenter.isViewAttached()) {
            presenter.getUI().showMessage(GlobalChatManager.getInstance().getString2(R.string.net_error));
        }
    }
}
