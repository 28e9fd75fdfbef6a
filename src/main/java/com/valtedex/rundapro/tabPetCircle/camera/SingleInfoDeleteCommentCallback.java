/*
 * Finishes a comment delete on a user's page. On status 200 it logs, then gives the view, through
 * showSingleReply, the ReplyTopicInfosBean and list position captured when the request was made.
 * Another status shows server_error, and a transport failure shows net_error, through
 * showSingleError. Every view call waits on isViewAlive, so a reply that comes after the page
 * closes changes nothing.
 */
package com.valtedex.rundapro.tabPetCircle.camera;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.global.GlobalChatManager;
import com.valtedex.rundapro.config.HttpCallback;
import com.valtedex.rundapro.main.bean.Testbean;
import com.valtedex.rundapro.tabPetCircle.bean.ReplyTopicInfosBean;
import com.valtedex.rundapro.utils.Logger;

/**
 * Reply to deleteComment. It keeps the deleted reply and its position so the view can take it out
 * of the list.
 */
class SingleInfoDeleteCommentCallback extends HttpCallback<Testbean> {
    final ReplyTopicInfosBean reply;
    final SingleInfoPresenter presenter;
    final int position;

    SingleInfoDeleteCommentCallback(SingleInfoPresenter singleInfoPresenter, ReplyTopicInfosBean replyTopicInfosBean, int position) {
        this.presenter = singleInfoPresenter;
        this.reply = replyTopicInfosBean;
        // Captured when the request is made and not checked again against the current list when
        // the reply arrives.
        this.position = position;
    }

    @Override
    public void completed(Testbean obj) {
        handleResult(obj);
    }

    public void handleResult(Testbean result) {
        // Any 200 status counts as deleted. The body is not read, unlike the topic delete
        // callbacks, which check result.
        if (httpCode == 200) {
            Logger.i(SingleInfoPresenter.TAG, "delete succese");
            if (presenter.isViewAlive()) {
                presenter.getUI().showSingleReply(reply, position);
            }
        } else {
            if (presenter.isViewAlive()) {

                presenter.getUI().showSingleError(GlobalChatManager.getInstance().getString2(R.string.server_error));
            }
        }
    }


    @Override
    public void failure(Throwable e) {
        if (presenter.isViewAlive()) {

            presenter.getUI().showSingleError(GlobalChatManager.getInstance().getString2(R.string.net_error));
        }
    }
}
