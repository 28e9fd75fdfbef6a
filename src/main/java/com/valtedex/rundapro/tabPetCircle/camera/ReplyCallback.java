/*
 * Handles the server's answer to a reply to an existing comment. On HTTP 200 it takes the reply
 * list from the first pet info in the response and lets PetCirclePresenter.updateCommentList
 * overwrite the adapter item at the config's circle position. It works the same way as
 * CommentCallback. Other codes show a server error and transport failures a network error, only
 * while the view is attached.
 */
package com.valtedex.rundapro.tabPetCircle.camera;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.config.ResultCallback;
import com.valtedex.rundapro.global.GlobalChatManager;
import com.valtedex.rundapro.tabPetCircle.adapter.PublishAdapter;
import com.valtedex.rundapro.tabPetCircle.bean.CommentConfig;
import com.valtedex.rundapro.tabPetCircle.bean.ReplyTopicInfosBean;
import com.valtedex.rundapro.tabPetCircle.bean.TopicBean;
import com.valtedex.rundapro.utils.Logger;

import java.util.List;

class ReplyCallback implements ResultCallback<TopicBean> {

    final PetCirclePresenter presenter;
    /**
     * Carries the circle position that updateCommentList uses to find the adapter item to
     * overwrite.
     */
    final CommentConfig commentConfig;
    final PublishAdapter adapter;

    ReplyCallback(PetCirclePresenter presenter, final CommentConfig config, final PublishAdapter adapter) {
        this.presenter = presenter;
        this.commentConfig = config;
        this.adapter = adapter;
    }

    @Override
    public void onCompleted(TopicBean value, int httpCode, String httpMsg) {
        handleReplyResult(value, httpCode, httpMsg);
    }

    /**
     * An empty pet info list throws at get(0). The returned list is the topic's full reply list,
     * so it replaces, rather than extends, what the adapter holds.
     */
    public void handleReplyResult(TopicBean value, int httpCode, String httpMsg) {
        Logger.i(PetCirclePresenter.TAG, "=onCompleted======requestReply=");
        if (httpCode == 200) {
            TopicBean bean = value;
            List<TopicBean.PetInfosBean> petInfosBeans = bean.getPetInfos();
            TopicBean.PetInfosBean petInfosBean = petInfosBeans.get(0);
            List<ReplyTopicInfosBean> replyTopicInfos = petInfosBean.getReplyTopicInfos();
            presenter.updateCommentList(replyTopicInfos, commentConfig, adapter);
        } else {
            if (presenter.isUIAttached()) {
                presenter.getUI().showTopicError(GlobalChatManager.getInstance().getString2(R.string.server_error));
            }
        }
    }

    @Override
    public void onFailure(Throwable t) {
        // Only the log text tells this failure apart from a failed new comment; the user sees the
        // same network error string.
        Logger.i(PetCirclePresenter.TAG, "=onFailure======requestReply=");
        if (presenter.isUIAttached()) {
            presenter.getUI().showTopicError(GlobalChatManager.getInstance().getString2(R.string.net_error));
        }
    }
}
