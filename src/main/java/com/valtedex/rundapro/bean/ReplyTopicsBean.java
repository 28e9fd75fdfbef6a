/*
 * Serializable wrapper for a list of topic replies.
 */
package com.valtedex.rundapro.bean;

import java.io.Serializable;
import java.util.List;

public class ReplyTopicsBean implements Serializable {
	public List<ReplyTopicInfos> ReplyTopics;
}
