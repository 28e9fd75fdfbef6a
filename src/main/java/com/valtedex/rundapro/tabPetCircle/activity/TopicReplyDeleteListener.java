package com.valtedex.rundapro.tabPetCircle.activity;

import com.valtedex.rundapro.tabPetCircle.bean.ReplyTopicInfosBean;
import com.valtedex.rundapro.tabPetCircle.camera.TopicPresenter;
import com.valtedex.rundapro.utils.Logger;
import com.valtedex.rundapro.widget.DialogHelper;

class TopicReplyDeleteListener implements DialogHelper.DeleteListener {
    final TopicDetailsActivity activity;

    TopicReplyDeleteListener(TopicDetailsActivity topicDetailsActivity) {
        this.activity = topicDetailsActivity;
    }

    @Override
    public void onDelete(int i) {
        Logger.i(TopicDetailsActivity.TAG, "删除评论" + i);
        // Without a presenter the delete is only logged. Index i must be valid for replyList, or
        // get() throws.
        if (this.activity.getPresenter() != null) {
            ((TopicPresenter) this.activity.getPresenter()).deleteReply((ReplyTopicInfosBean) this.activity.replies.get(i));
        }
    }
}
