/*
 * Runs after the delete is confirmed. It looks the reply up by its row index in the list's current
 * replies. It then passes the whole list, that reply and the topic position to the presenter the
 * list was last filled with, chosen by isSingle.
 */
package com.valtedex.rundapro.widget;

import com.valtedex.rundapro.tabPetCircle.bean.ReplyTopicInfosBean;

/**
 * The confirmed delete of one's own comment in a CommentListView: the list's presenter deletes it
 * from the topic at the list's circlePosition.
 */
class CommentDeleteListener implements DialogHelper.DeleteListener {
    final CommentClickListener click;

    CommentDeleteListener(CommentClickListener click) {
        this.click = click;
    }

    @Override
    public void onDelete(int position) {
        CommentListView listView = click.listView;
        ReplyTopicInfosBean reply = listView.replyTopicInfos.get(position);
        if (listView.isSingle) {
            listView.singleCommentListener.deleteComment(listView.replyTopicInfos, reply, listView.circlePosition);
        } else {
            listView.commentListener.deleteComment(listView.replyTopicInfos, reply, listView.circlePosition);
        }
    }
}
