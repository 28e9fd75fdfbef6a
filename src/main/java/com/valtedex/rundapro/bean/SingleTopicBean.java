/*
 * Serializable list of single-topic posts with marks, replies and image URLs.
 */
package com.valtedex.rundapro.bean;

import java.io.Serializable;
import java.util.List;

public class SingleTopicBean implements Serializable {
	public List<PetInfos> petInfos;

	public class PetInfos implements Serializable {
		public String address;
		public List<MarkTopicPersonDtos> markTopicPersonDtos;
		/**
		 * Uses the package-level ReplyTopicInfos type.
		 */
		public List<ReplyTopicInfos> replyTopicInfos;
		public String topicId;
		public String content;
		public String headUrl;
		public String sendDate;
		public String sex;
		public String userId;
		public String userName;
		public String repayCounts;
		public String hots;
		public String[] topicImgUrls;
		/**
		 * Has no fields and does not implement Serializable, so its elements carry no data.
		 */
		public class MarkTopicPersonDtos {
		}
	}
}
