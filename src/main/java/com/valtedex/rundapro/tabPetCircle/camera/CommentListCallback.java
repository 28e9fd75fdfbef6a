/*
 * Turns the result of sending a comment into a view update. onCompleted casts the result to
 * TopicBean and passes it, with the status code, to handleCommentList. On code 200 that method
 * shows the reply list of the first pet info; on any other code it shows a server error, and
 * onFailure shows a network error.
 */
package com.valtedex.rundapro.tabPetCircle.camera;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.config.ResultCallback;
import com.valtedex.rundapro.global.GlobalChatManager;
import com.valtedex.rundapro.tabPetCircle.bean.ReplyTopicInfosBean;
import com.valtedex.rundapro.tabPetCircle.bean.TopicBean;

import java.util.List;

class CommentListCallback implements  ResultCallback {

    final TopicPresenter presenter;

    CommentListCallback(TopicPresenter presenter) {
        this.presenter = presenter;
    }


    public void handleCommentList(TopicBean bean, int resultCode, String msg) {
        if (resultCode == 200) {
            // Only the replies of the element at index 0 are read, so the response must hold at
            // least one pet info or get(0) throws.
            List<ReplyTopicInfosBean> commentList = bean.getPetInfos().get(0).getReplyTopicInfos();

            // Each UI call is guarded by isViewAlive, so a response that arrives after the view is
            // detached or destroyed changes nothing.
            if (presenter.isViewAlive()) {
                (presenter.getUI()).showHostReplies(commentList);
            }
        } else if (presenter.isViewAlive()) {
            presenter.getUI().showHostError(GlobalChatManager.getInstance().getString2(R.string.server_error));
        }
    }

    @Override
    public void onCompleted(Object object, int resultCode, String msg) {
        handleCommentList((TopicBean)object,resultCode,msg);
    }


    @Override
    public void onFailure(Throwable throwable) {
        if (presenter.isViewAlive()) {
            presenter.getUI().showHostError(GlobalChatManager.getInstance().getString2(R.string.net_error));
        }
    }
}
