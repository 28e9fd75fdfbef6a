/*
 * Serializable reply to a topic, holding the reply text, time, author and original topic author.
 */
package com.valtedex.rundapro.bean;

import java.io.Serializable;

public class ReplyTopicInfos implements Serializable {
	public String topicId;
	public String id;
	public String content;
	/**
	 * A boxed Long, so it stays null when absent.
	 */
	public Long createdOn;
	public String userId;
	public String userName;
	public String origTopicUserId;
	public int isAppendContent;
	public String origTopicUserName;
}
