/*
 * Handles the reply to answering an existing comment and feeds the topic's updated comment list
 * into the adapter, the same way a new comment is handled. On code 200 the first pet info's reply
 * list goes to updateComments, together with the config that holds the row position. Other codes
 * and transport failures show an error message only while the view is alive.
 */
package com.valtedex.rundapro.tabPetCircle.camera;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.global.GlobalChatManager;
import com.valtedex.rundapro.config.ResultCallback;
import com.valtedex.rundapro.tabPetCircle.adapter.SingleAdapter;
import com.valtedex.rundapro.tabPetCircle.bean.CommentConfig;
import com.valtedex.rundapro.tabPetCircle.bean.ReplyTopicInfosBean;
import com.valtedex.rundapro.tabPetCircle.bean.TopicBean;
import com.valtedex.rundapro.utils.Logger;

import java.util.List;

/**
 * 描述：回复请求回调
 */
class ReplyRequestCallback implements ResultCallback<TopicBean> {
    final CommentConfig config;
    final SingleInfoPresenter presenter;
    final SingleAdapter adapter;

    ReplyRequestCallback(SingleInfoPresenter presenter, CommentConfig config, final SingleAdapter adapter) {
        this.presenter = presenter;
        this.config = config;
        this.adapter = adapter;
    }

    @Override
    public void onCompleted(TopicBean obj, int code, String msg) {
        handleReply(obj, code, msg);
    }

    public void handleReply(TopicBean obj, int code, String msg) {
        Logger.i(SingleInfoPresenter.TAG, "=onCompleted======requestReply=");
        // ResultCallback supplies the status as the code argument rather than as an inherited
        // field. A successful reply must hold at least one pet info for get(0) to succeed.
        if (code == 200) {
            List<ReplyTopicInfosBean> replyTopicInfos = obj.getPetInfos().get(0).getReplyTopicInfos();
            presenter.updateComments(replyTopicInfos, config, adapter);
        } else {
            if (presenter.isViewAlive()) {
                presenter.getUI().showSingleError(GlobalChatManager.getInstance().getString2(R.string.server_error));
            }
        }
    }

    @Override
    public void onFailure(Throwable e) {
        Logger.i(SingleInfoPresenter.TAG, "=onFailure======requestReply=");
        if (presenter.isViewAlive()) {

            presenter.getUI().showSingleError(GlobalChatManager.getInstance().getString2(R.string.net_error));
        }
    }
}
