/*
 * Carries the context of one comment or reply action: the outer list position, the comment
 * position within it, a type code, the topic id, the reply being answered, and two more string
 * fields. Every field is public and also has a plain getter and setter, so callers may read or
 * write it either way with no checks. toString renders every field.
 */
package com.valtedex.rundapro.tabPetCircle.bean;

import com.valtedex.rundapro.base.BaseBean;

/**
 * 点击单独评论时候的数据
 *
 */
public class CommentConfig extends BaseBean {

    public String oneselfID;
    public int circlePosition;                //外层列表position
    public int commentPosition;                //点击评论的position，回复的position
    /**
     * The value is stored as given; no constants or range checks are defined here, so its meaning
     * comes only from callers.
     */
    public int commentType;
    public String topicId;
    /**
     * Read and written through getReply and setReply; it stays null until a reply is set.
     */
    public ReplyTopicInfosBean mReply;
    public String commentName;

    public String getOneselfID() {
        return oneselfID;
    }

    public void setOneselfID(String oneselfID) {
        this.oneselfID = oneselfID;
    }

    public String getCommentName() {
        return commentName;
    }

    public void setCommentName(String commentName) {
        this.commentName = commentName;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public ReplyTopicInfosBean getReply() {
        return mReply;
    }

    public void setReply(ReplyTopicInfosBean reply) {
        mReply = reply;
    }

    public int getCirclePosition() {
        return circlePosition;
    }

    public void setCirclePosition(int circlePosition) {
        this.circlePosition = circlePosition;
    }

    public int getCommentPosition() {
        return commentPosition;
    }

    public void setCommentPosition(int commentPosition) {
        this.commentPosition = commentPosition;
    }

    public int getCommentType() {
        return commentType;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    @Override
    public String toString() {
        // Null strings print inside the quotes, so an unset topicId shows as topicId='null', and
        // mReply prints through its own toString.
        return "CommentConfig{" +
                "oneselfID='" + oneselfID + '\'' +
                ", circlePosition=" + circlePosition +
                ", commentPosition=" + commentPosition +
                ", commentType=" + commentType +
                ", topicId='" + topicId + '\'' +
                ", mReply=" + mReply +
                ", commentName='" + commentName + '\'' +
                '}';
    }
}
