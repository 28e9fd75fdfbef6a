/*
 * Handles the server's answer to deleting a comment. It keeps the deleted reply and its position
 * so that, on HTTP 200, it can pass both to the view's showReply; the response body itself is not
 * read. Other codes show a server error and transport failures show a network error, each only
 * while the view is attached.
 */
package com.valtedex.rundapro.tabPetCircle.camera;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.config.HttpCallback;
import com.valtedex.rundapro.global.GlobalChatManager;
import com.valtedex.rundapro.main.bean.Testbean;
import com.valtedex.rundapro.tabPetCircle.bean.ReplyTopicInfosBean;
import com.valtedex.rundapro.utils.Logger;

class DeleteCommentCallback extends HttpCallback {

    final PetCirclePresenter presenter;
    final ReplyTopicInfosBean replyInfo;
    /**
     * Position of the reply, passed through unchanged to showReply.
     */
    final int position;

    DeleteCommentCallback(PetCirclePresenter presenter, final ReplyTopicInfosBean replyInfo, final int position) {
        this.presenter = presenter;
        this.replyInfo = replyInfo;
        this.position = position;
    }

    @Override
    public void completed(Object value) {
        // The cast assumes the call was made through PetCircleApi.deleteComment, whose result type
        // is Testbean.
        handleDeleteResult((Testbean) value);
    }

    public void handleDeleteResult(Testbean testbean) {
        // httpCode is a field inherited from HttpCallback, not a parameter, so it must hold the
        // response code before completed runs.
        if (httpCode == 200) {
            Logger.i(PetCirclePresenter.TAG, "delete succese");
            if (presenter.isUIAttached()) {
                presenter.getUI().showReply(replyInfo,position);
            }
        } else {
            if (presenter.isUIAttached()) {
                presenter.getUI().showTopicError(GlobalChatManager.getInstance().getString2(R.string.server_error));
            }
        }
    }

    @Override
    public void failure(Throwable t) {
        if (presenter.isUIAttached()) {
            presenter.getUI().showTopicError(GlobalChatManager.getInstance().getString2(R.string.net_error));
        }
    }
}
