/*
 * Handles the server reply to a new comment on a topic in the single-user list. On code 200 it
 * takes the reply list of the first pet info in the returned topic. It hands that list to the
 * presenter, which replaces the comments of the matching adapter row. Other codes and transport
 * failures show an error message, but only while the presenter's view is alive.
 */
package com.valtedex.rundapro.tabPetCircle.camera;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.global.GlobalChatManager;
import com.valtedex.rundapro.config.ResultCallback;
import com.valtedex.rundapro.tabPetCircle.adapter.SingleAdapter;
import com.valtedex.rundapro.tabPetCircle.bean.CommentConfig;
import com.valtedex.rundapro.tabPetCircle.bean.TopicBean;
import com.valtedex.rundapro.utils.Logger;

import java.util.List;

/**
 * 描述：请求回调
 */
class CommentRequestCallback implements ResultCallback<TopicBean> {
    final CommentConfig config;
    final SingleInfoPresenter presenter;
    final SingleAdapter adapter;

    CommentRequestCallback(SingleInfoPresenter presenter, CommentConfig config, final SingleAdapter adapter) {
        this.presenter = presenter;
        this.config = config;
        this.adapter = adapter;
    }

    @Override
    public void onCompleted(TopicBean obj, int code, String msg) {
        handleComment(obj, code, msg);
    }

    public void handleComment(TopicBean obj, int code, String msg) {
        Logger.i(SingleInfoPresenter.TAG, "====onCompleted===requestComment");
        if (code == 200) {
            // Only element 0 of getPetInfos is read, so a successful reply must contain at least
            // one pet info. The adapter row to rewrite is not taken from the reply but from the
            // circle position held in config.
            List replyTopicInfos = obj.getPetInfos().get(0).getReplyTopicInfos();
            Logger.i(SingleInfoPresenter.TAG, "reply:" + replyTopicInfos.toString());
            presenter.updateComments(replyTopicInfos, config, adapter);

        } else {
            if (presenter.isViewAlive()) {

                presenter.getUI().showSingleError(GlobalChatManager.getInstance().getString2(R.string.server_error));
            }
        }
    }

    @Override
    public void onFailure(Throwable e) {
        Logger.i(SingleInfoPresenter.TAG, "====onFailure===requestComment");
        if (presenter.isViewAlive()) {
            presenter.getUI().showSingleError(GlobalChatManager.getInstance().getString2(R.string.net_error));
        }
    }
}
