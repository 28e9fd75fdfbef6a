/*
 * Screen contract for a topic list page. It takes refresh and loaded signals, errors, pet info
 * lists, replies, text updates, per-position state and count changes, and the opening of a comment
 * box. Like SingleInfoView, most methods carry an int action code, so one method covers several
 * kinds of update.
 */
package com.valtedex.rundapro.tabPetCircle.views;

import com.valtedex.rundapro.base.PageView;
import com.valtedex.rundapro.tabPetCircle.bean.CommentConfig;
import com.valtedex.rundapro.tabPetCircle.bean.ReplyTopicInfosBean;
import com.valtedex.rundapro.tabPetCircle.bean.TopicBean;

import java.util.List;

public interface TopicView extends PageView {
    void onTopicRefresh();

    void onTopicLoaded();

    void showTopicError(String error);

    /**
     * Delivers pet infos with an action code, so the screen can tell apart the kinds of list
     * update it receives.
     */
    void showPetInfos(List<TopicBean.PetInfosBean> beanList, int action);

    void showReply(ReplyTopicInfosBean bean, int action);

    void showTopicUpdate(String topicId, String text, int action);

    void updateTopicState(int action, int position, String topicId);

    void updateTopicCount(int action, int count);

    /**
     * Opens a comment box for the item at the given position, with a CommentConfig describing the
     * comment.
     */
    void showCommentBox(int position, CommentConfig config);
}
