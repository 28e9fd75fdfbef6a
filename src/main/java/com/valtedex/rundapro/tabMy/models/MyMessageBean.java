/*
 * Plain data holder of public string fields for one reply message, listed in ReplyBean.
 */
package com.valtedex.rundapro.tabMy.models;

public class MyMessageBean {
    public String replayId;
    public String headUrl;
    public String userName;
    public String imgUrl;
    public String replayDate;
    public String topicContent;
    public String topicId;
    public String replyContent;
}
