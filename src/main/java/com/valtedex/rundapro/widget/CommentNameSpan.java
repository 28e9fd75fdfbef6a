/*
 * Each tap on the name starts SingleInfoActivity with the user's id and name, launched from the
 * list view's context. The colour passed in goes to ColorClickableSpan. The list view is held only
 * for that context.
 */
package com.valtedex.rundapro.widget;

import android.view.View;

import com.valtedex.rundapro.tabPetCircle.activity.SingleInfoActivity;
import com.valtedex.rundapro.tabPetCircle.linkify.ColorClickableSpan;

/**
 * A user's name in a comment of SingleTopicCommentListView: tapping it opens that user's page.
 */
class CommentNameSpan extends ColorClickableSpan {
    final SingleTopicCommentListView listView;
    final String userId;
    final String userName;

    CommentNameSpan(SingleTopicCommentListView listView, int color, String userId, String userName) {
        super(color);
        this.listView = listView;
        this.userId = userId;
        this.userName = userName;
    }

    @Override
    public void onClick(View v) {
        SingleInfoActivity.start(listView.getContext(), userId, userName);
    }
}
