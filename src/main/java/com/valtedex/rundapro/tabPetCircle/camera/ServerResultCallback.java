/*
 * Handles the server's reply to a request started by TopicPublishPresenter and reports it to that
 * presenter's view, cast to GalleryView. Both outcomes are logged under TopicPublishPresenter.TAG.
 */
package com.valtedex.rundapro.tabPetCircle.camera;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.config.HttpCallback;
import com.valtedex.rundapro.global.GlobalChatManager;
import com.valtedex.rundapro.main.bean.Testbean;
import com.valtedex.rundapro.tabPetCircle.views.GalleryView;
import com.valtedex.rundapro.utils.Logger;

class ServerResultCallback extends HttpCallback {
    final TopicPublishPresenter presenter;

    ServerResultCallback(TopicPublishPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void completed(Object b) {
        handleResult((Testbean) b);
    }

    public void handleResult(Testbean b) {
        Logger.i(TopicPublishPresenter.TAG, "======succes=====");

        // Only a 200 status is acted on. Result "1" ends the refresh through onRefreshDone, and
        // any other result shows server_error; a non-200 status shows nothing.
        if (httpCode == 200) {
            if (b.getResult().equals("1")) {
                ((GalleryView) presenter.getUI()).onRefreshDone();
            } else {
                if (presenter.isViewAttached())
                    ((GalleryView) presenter.getUI()).showMessage(GlobalChatManager.getInstance().getResources2().getString(R.string.server_error));
            }
        }
    }

    @Override
    public void failure(Throwable t) {
        // A transport failure shows net_error while the view is attached, and it is logged either
        // way.
        if (presenter.isViewAttached()) {
            ((GalleryView) presenter.getUI()).showMessage(GlobalChatManager.getInstance().getString2(R.string.net_error));
        }
        Logger.i(TopicPublishPresenter.TAG, "======failure=====");
    }
}
