/*
 * Holds one comment under a topic as read-only fields: its own id, the topic it belongs to, the
 * writer and text, and for a reply the user being answered. SingleInfoDeleteCommentCallback keeps
 * one of these to tell the view which item went away.
 */
package com.valtedex.rundapro.tabPetCircle.bean;

import com.valtedex.rundapro.base.BaseBean;

/**
 * One comment or reply under a topic; a reply names the user it answers (origTopicUser*).
 */
public class ReplyTopicInfosBean extends BaseBean {
    private String id;
    private String topicId;
    private String userId;
    private String userName;
    private String content;
    private String origTopicUserId;
    private String origTopicUserName;

    public String getId() {
        return id;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getContent() {
        return content;
    }

    public String getOrigTopicUserId() {
        return origTopicUserId;
    }

    public String getOrigTopicUserName() {
        return origTopicUserName;
    }

    @Override
    public String toString() {
        // Prints every field for logging, with a missing field shown as the text null.
        return "ReplyTopicInfosBean{id='" + id + "', topicId='" + topicId + "', userId='" + userId
                + "', userName='" + userName + "', content='" + content + "', origTopicUserId='"
                + origTopicUserId + "', origTopicUserName='" + origTopicUserName + "'}";
    }
}
