/*
 * Receives the server's answer to a new comment on a topic. On HTTP 200 it takes the reply list
 * from the first pet info in the response and hands it to PetCirclePresenter.updateCommentList.
 * That method overwrites the comments of the adapter item at the config's circle position and
 * refreshes the view. Any other code, or a transport failure, shows an error string, but only
 * while the presenter's view is still attached.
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

class CommentCallback implements ResultCallback<TopicBean> {

    /**
     * Presenter used to update the list and to reach the view; the config and adapter tell
     * updateCommentList which item to overwrite.
     */
    final PetCirclePresenter presenter;
    final CommentConfig commentConfig;
    final PublishAdapter adapter;

    CommentCallback(PetCirclePresenter presenter, final CommentConfig config, final PublishAdapter adapter) {
        this.presenter = presenter;
        this.commentConfig = config;
        this.adapter = adapter;
    }

    @Override
    public void onCompleted(TopicBean value, int httpCode, String httpMsg) {
        handleCommentResult(value, httpCode, httpMsg);
    }

    /**
     * The response must contain at least one pet info: an empty list throws at get(0), and a null
     * value throws before that. Only the reply list of that first entry is used; the rest of the
     * response is ignored.
     */
    public void handleCommentResult(TopicBean value, int httpCode, String httpMsg) {
        Logger.i(PetCirclePresenter.TAG, "====onCompleted===requestComment");
        if (httpCode == 200) {
            TopicBean bean = value;
            List<TopicBean.PetInfosBean> petInfosBeans = bean.getPetInfos();
            TopicBean.PetInfosBean petInfosBean = petInfosBeans.get(0);
            List<ReplyTopicInfosBean> replyTopicInfos = petInfosBean.getReplyTopicInfos();
            Logger.i(PetCirclePresenter.TAG, "reply:" + replyTopicInfos.toString());
            // updateCommentList clears and refills the item's reply list in place, so the adapter
            // and this response share the same ReplyTopicInfosBean objects.
            presenter.updateCommentList(replyTopicInfos, commentConfig, adapter);
        } else {
            // A non-200 code is treated as a server error, unlike onFailure below, which reports a
            // network error.
            if (presenter.isUIAttached()) {
                presenter.getUI().showTopicError(GlobalChatManager.getInstance().getString2(R.string.server_error));
            }
        }
    }

    @Override
    public void onFailure(Throwable t) {
        Logger.i(PetCirclePresenter.TAG, "====onFailure===requestComment");
        if (presenter.isUIAttached()) {
            presenter.getUI().showTopicError(GlobalChatManager.getInstance().getString2(R.string.net_error));
        }
    }
}
