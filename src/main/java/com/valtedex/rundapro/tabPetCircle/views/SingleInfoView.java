/*
 * Screen contract for a single-user info page. It takes refresh, error, info and reply results,
 * text updates, per-position state and count changes, and the opening of a comment box. Most
 * methods carry an int action code so one method can serve several kinds of update.
 */
package com.valtedex.rundapro.tabPetCircle.views;

import com.valtedex.rundapro.base.PageView;
import com.valtedex.rundapro.tabPetCircle.bean.CommentConfig;
import com.valtedex.rundapro.tabPetCircle.bean.ReplyTopicInfosBean;
import com.valtedex.rundapro.tabPetCircle.bean.SingleInfoBean;

public interface SingleInfoView extends PageView {
    void onSingleRefresh();

    void showSingleError(String error);

    void showSingleInfo(SingleInfoBean infosBean, int action);

    void showSingleReply(ReplyTopicInfosBean infosBean, int action);

    void showSingleUpdate(String id, String comment, int action);

    /**
     * Updates the item at the given position for the given topic id, with the action code choosing
     * the change.
     */
    void updateSingleState(int action, int position, String topicId);

    void updateSingleCount(int action, int count);

    /**
     * Opens a comment box for the item at the given position, with a CommentConfig describing the
     * comment.
     */
    void showSingleCommentBox(int position, CommentConfig config);
}
