/*
 * Rebuilds its rows from scratch on every setComments call. Each overload records which kind of
 * presenter it got in isSingle, then show stores the replies, context and topic position.
 * CommentClickListener and CommentDeleteListener read these back from this view later. Each row's
 * text is built from spans: the coloured author name, an optional coloured target name, then the
 * content passed through TextLinkifier.
 */
package com.valtedex.rundapro.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.tabPetCircle.bean.ReplyTopicInfosBean;
import com.valtedex.rundapro.tabPetCircle.camera.PetCirclePresenter;
import com.valtedex.rundapro.tabPetCircle.camera.SingleInfoPresenter;
import com.valtedex.rundapro.tabPetCircle.linkify.LinkTouchMovementMethod;
import com.valtedex.rundapro.tabPetCircle.linkify.TextLinkifier;

import java.util.List;

/**
 * The comments under one topic of a feed (PetCirclePresenter) or of a user's page
 * (SingleInfoPresenter), one row each: "name 回复 name: text". A tap on a row goes through
 * CommentClickListener: one's own comment can be deleted, another's is answered.
 */
public class CommentListView extends LinearLayout {
    static final String TAG = CommentListView.class.getSimpleName();
    /**
     * The list last shown; rows refer to their replies by index into it.
     */
    List<ReplyTopicInfosBean> replyTopicInfos;
    Context context;
    int circlePosition;
    /**
     * True when the replies came with a SingleInfoPresenter. It picks which presenter field the
     * delete path uses; the other field is left as it was.
     */
    boolean isSingle;
    PetCirclePresenter commentListener;
    SingleInfoPresenter singleCommentListener;

    public CommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setComments(List<ReplyTopicInfosBean> replies, PetCirclePresenter presenter, Context context, int circlePosition) {
        isSingle = false;
        commentListener = presenter;
        show(replies, context, circlePosition);
    }

    public void setComments(List<ReplyTopicInfosBean> replies, SingleInfoPresenter presenter, Context context, int circlePosition) {
        isSingle = true;
        singleCommentListener = presenter;
        show(replies, context, circlePosition);
    }

    private void show(List<ReplyTopicInfosBean> replies, Context context, int circlePosition) {
        this.replyTopicInfos = replies;
        this.context = context;
        this.circlePosition = circlePosition;
        // Old rows are removed first, so a recycled list shows only the new replies.
        removeAllViews();
        int nameColor = getResources().getColor(R.color.praise_item_default);
        int textColor = getResources().getColor(R.color.gray_dark);
        for (int i = 0; i < replies.size(); i++) {
            ReplyTopicInfosBean reply = replies.get(i);
            SpannableStringBuilder text = new SpannableStringBuilder();
            text.append(colored(reply.getUserName(), nameColor));
            // Only a reply to someone carries a target name. An empty or null one leaves the row
            // as author, colon, content.
            if (!TextUtils.isEmpty(reply.getOrigTopicUserName())) {
                text.append(" \u56de\u590d ");
                text.append(colored(reply.getOrigTopicUserName(), nameColor));
            }
            text.append(": ");
            text.append(TextLinkifier.linkify(reply.getContent()));
            TextView row = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_comment, this, false);
            row.setText(text);
            // Each row gets its own movement-method instance, and the same instance is handed to
            // that row's click listener.
            LinkTouchMovementMethod movementMethod = new LinkTouchMovementMethod(textColor, textColor);
            row.setMovementMethod(movementMethod);
            // The index i ties the row to its reply for the delete path.
            row.setOnClickListener(new CommentClickListener(this, movementMethod, i));
            addView(row);
        }
    }

    /**
     * The colour covers exactly the name's characters, and EXCLUSIVE_EXCLUSIVE keeps text appended
     * after it from taking the colour.
     */
    private static SpannableString colored(String name, int color) {
        SpannableString span = new SpannableString(name);
        span.setSpan(new ForegroundColorSpan(color), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
