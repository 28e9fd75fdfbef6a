/*
 * Delivers a topic's likers to TopicPresenter's view. completed casts the raw payload to
 * PraiseResultBean and passes it on. A status of 200 sends the likers and the count to
 * showHostRecords, and any other status sends server_error to showHostError. Each view call checks
 * isViewAlive first, so a reply that comes after the view is gone is dropped.
 */
package com.valtedex.rundapro.tabPetCircle.camera;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.config.HttpCallback;
import com.valtedex.rundapro.global.GlobalChatManager;
import com.valtedex.rundapro.tabPetCircle.bean.HostRecordsBean;
import com.valtedex.rundapro.tabPetCircle.bean.PraiseResultBean;

import java.util.List;

/**
 * Handles the praise request sent by loadPraiseRecords.
 */
class TopicPraiseCallback extends HttpCallback {
    final TopicPresenter presenter;

    TopicPraiseCallback(TopicPresenter presenter) {
        this.presenter = presenter;
    }

    public void handlePraiseResult(PraiseResultBean bean) {
        if (httpCode == 200) {
            // The records list and hot count are read only on a 200. Both are passed to the view
            // together, as they were received.
            List<HostRecordsBean> hostRecords = bean.getHostRecords();
            int hots = bean.getHots();
            if (presenter.isViewAlive()) {
                (presenter.getUI()).showHostRecords(hostRecords, hots);
            }
        } else if (presenter.isViewAlive()) {
            presenter.getUI().showHostError(GlobalChatManager.getInstance().getString2(R.string.server_error));
        }
    }

    @Override
    public void completed(Object object) {
        // A payload of any other type throws ClassCastException before any status check.
        handlePraiseResult((PraiseResultBean)object);
    }

    @Override
    public void failure(Throwable throwable) {
        // Network failure shows the net error message. The server-code path above shows the server
        // error.
        if (presenter.isViewAlive()) {
            presenter.getUI().showHostError(GlobalChatManager.getInstance().getString2(R.string.net_error));
        }
    }
}
