/*
 * LinearLayout that renders a list of ReplyTopicInfosBean comments as stacked TextViews, one per
 * item. setData stores the list and calls renderComments, which discards all children and rebuilds
 * them through createCommentView. Each row shows the publisher name, an optional reply target, and
 * the linkified content, with the names turned into CommentNameSpan spans. Row taps and long taps
 * report the row's index to the optional item listeners. The name and content colors come from
 * styled attributes read once at construction.
 */
package com.valtedex.rundapro.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.StyleableResources;
import com.valtedex.rundapro.tabPetCircle.bean.ReplyTopicInfosBean;
import com.valtedex.rundapro.tabPetCircle.linkify.LinkTouchMovementMethod;
import com.valtedex.rundapro.tabPetCircle.linkify.TextLinkifier;

import java.util.ArrayList;
import java.util.List;

public class SingleTopicCommentListView extends LinearLayout {
    /**
     * Both listeners are optional; rows check for null at click time, so they can be set before or
     * after setData.
     */
    OnItemLongClickListener onItemLongClickListener;
    OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int pos);
    }

    /**
     * This constructor skips initAttributes, so nameColor and contentColor keep the int default 0.
     */
    public SingleTopicCommentListView(Context context) {
        super(context);
    }

    public SingleTopicCommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);

    }

    public SingleTopicCommentListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs);
    }

    private LayoutInflater inflater;
    private List<ReplyTopicInfosBean> datas;
    Context context;

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public OnItemLongClickListener getOnItemLongClickListener() {
        return onItemLongClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    /**
     * A null list becomes an empty one. A non-null list is kept by reference and rendered
     * immediately; the stored context is not used while rendering, which relies on getContext().
     */
    public void setData(List<ReplyTopicInfosBean> data, Context context) {
        this.datas = data != null ? data : new ArrayList<ReplyTopicInfosBean>();
        this.context = context;
        renderComments();
    }

    private int nameColor;
    private int contentColor;

    /**
     * Reads the colors at indexes 0 and 1 of StyleableResources.Styleable.PraiseListView, falling
     * back to the praise_item_default and gray_dark resource colors; the TypedArray is recycled in
     * the finally block even if a read throws.
     */
    protected void initAttributes(AttributeSet attrs) {
        TypedArray a = getContext().getTheme().obtainStyledAttributes(
                attrs, StyleableResources.Styleable.PraiseListView,
                0, 0
        );
        try {
            nameColor = a.getColor(0, getResources().getColor(R.color.praise_item_default));
            contentColor = a.getColor(1, getResources().getColor(R.color.gray_dark));
        } finally {
            a.recycle();
        }
    }

    public List<ReplyTopicInfosBean> getDatas() {
        return datas;
    }

    /**
     * Every call starts from zero children, so repeated calls never duplicate rows; a null or
     * empty list leaves the layout empty.
     */
    public void renderComments() {
        this.removeAllViews();
        if (null == datas || datas.size() == 0) {
            return;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < datas.size(); ++i) {
            View commentView = createCommentView(i);
            if (null == commentView) {
                throw new NullPointerException("listview item layout is null, please check getView()...");
            }
            // Each row is added at its list index with full width and content height, so child i
            // always matches datas.get(i).
            this.addView(commentView, i, params);
        }
    }

    /**
     * Builds "publisher: content", or "publisher <reply word> target: content" when a reply target
     * exists. For example, userA replying to userB with "hi" gives "userA <reply word> userB: hi",
     * where both names are spans and "hi" is linkified.
     */
    private View createCommentView(final int position) {
        if (inflater == null) {
            // The inflater is created on first use and reused for every later row.
            inflater = LayoutInflater.from(getContext());
        }
        // Inflated with no parent, so the params passed to addView in renderComments decide the
        // row's size.
        View convertView = inflater.inflate(R.layout.item_comment, null, false);
        TextView commentTv = (TextView) convertView.findViewById(R.id.comment_tv);

        LinkTouchMovementMethod linkTouchMovementMethod = new LinkTouchMovementMethod(contentColor, contentColor);
        ReplyTopicInfosBean topicComment = datas.get(position);
        String commentPublisher = topicComment.getUserName();
        topicComment.getId();
        String replyUserName = "";
        // A null target name becomes "", and the isEmpty check below then treats null and empty
        // alike as "no reply target".
        if (topicComment.getOrigTopicUserName() != null) {
            replyUserName = topicComment.getOrigTopicUserName();
        }
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(createUserSpan(commentPublisher, topicComment.getUserId()));
        // Reply to another user: "publisher reply target"
        if (!TextUtils.isEmpty(replyUserName)) {
            spannableString.append(" \u56de\u590d ");
            spannableString.append(createUserSpan(replyUserName, topicComment.getOrigTopicUserId()));
        }
        spannableString.append(": ");

        spannableString.append(TextLinkifier.linkify(topicComment.getContent()));
        commentTv.setText(spannableString);
        commentTv.setMovementMethod(linkTouchMovementMethod);
        // position is captured when the row is built; if datas changes without another
        // renderComments, the index reported here can point at a different item.
        commentTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });

        commentTv.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onItemLongClick(position);
                }
                // Returning true consumes the long press even with no listener set, so no ordinary
                // click follows it.
                return true;
            }
        });
        return convertView;
    }

    @NonNull
    private SpannableString createUserSpan(final String user, final String userId) {
        SpannableString commentPublisherSpan = new SpannableString(user);
        commentPublisherSpan.setSpan(new CommentNameSpan(this, nameColor, userId, user), 0, commentPublisherSpan.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        return commentPublisherSpan;
    }

}
