/*
 * Handles the response to TopicPresenter.deleteReply. The reply being deleted is kept from
 * construction, so on httpCode 200 handleReplyDeleted hands that same ReplyTopicInfosBean to
 * showHostReply for the view to update. Any other code shows a server error, and onFailure shows a
 * network error.
 */
package com.valtedex.rundapro.tabPetCircle.camera;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.config.HttpCallback;
import com.valtedex.rundapro.global.GlobalChatManager;
import com.valtedex.rundapro.main.bean.Testbean;
import com.valtedex.rundapro.tabPetCircle.bean.ReplyTopicInfosBean;

class ReplyDeleteCallback extends HttpCallback {

    final TopicPresenter presenter;
    final ReplyTopicInfosBean replyInfo;

    ReplyDeleteCallback(TopicPresenter presenter, ReplyTopicInfosBean replyInfo) {
        this.presenter = presenter;
        this.replyInfo = replyInfo;
    }

    public void handleReplyDeleted(Testbean testbean) {
        // The Testbean body is never read; only the inherited httpCode decides which branch runs.
        if (httpCode == 200) {
            if (presenter.isViewAlive()) {
                (presenter.getUI()).showHostReply(replyInfo);
            }
        } else if (presenter.isViewAlive()) {
            presenter.getUI().showHostError(GlobalChatManager.getInstance().getString2(R.string.server_error));
        }
    }

    @Override
    public void completed(Object object) {
        handleReplyDeleted((Testbean)object);
    }

    @Override
    public void failure(Throwable throwable) {
        if (presenter.isViewAlive()) {
            presenter.getUI().showHostError(GlobalChatManager.getInstance().getString2(R.string.net_error));
        }
    }
}
