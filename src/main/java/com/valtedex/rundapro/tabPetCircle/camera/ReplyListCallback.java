/*
 * Handles the response to TopicPresenter.replyToComment. onCompleted casts the result to
 * TopicBean, and handleReplyList shows the first pet info's reply list when resultCode is 200 and
 * a server error for any other code; onFailure shows a network error. Unlike the HttpCallback
 * subclasses, the status arrives as a parameter rather than as an inherited field.
 */
package com.valtedex.rundapro.tabPetCircle.camera;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.config.ResultCallback;
import com.valtedex.rundapro.global.GlobalChatManager;
import com.valtedex.rundapro.tabPetCircle.bean.ReplyTopicInfosBean;
import com.valtedex.rundapro.tabPetCircle.bean.TopicBean;

import java.util.List;

class ReplyListCallback implements  ResultCallback {

    final TopicPresenter presenter;

    ReplyListCallback(TopicPresenter presenter) {
        this.presenter = presenter;
    }


    public void handleReplyList(TopicBean bean, int resultCode, String msg) {
        if (resultCode == 200) {
            List<ReplyTopicInfosBean> replyList = bean.getPetInfos().get(0).getReplyTopicInfos();
            if (presenter.isViewAlive()) {
                (presenter.getUI()).showHostReplies(replyList);
            }
        } else if (presenter.isViewAlive()) {
            presenter.getUI().showHostError(GlobalChatManager.getInstance().getString2(R.string.server_error));
        }
    }

    @Override
    public void onCompleted(Object object, int resultCode, String msg) {
        handleReplyList((TopicBean)object,resultCode,msg);
    }


    @Override
    public void onFailure(Throwable throwable) {
        if (presenter.isViewAlive()) {
            presenter.getUI().showHostError(GlobalChatManager.getInstance().getString2(R.string.net_error));
        }
    }
}
