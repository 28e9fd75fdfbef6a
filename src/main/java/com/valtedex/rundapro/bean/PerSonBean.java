/*
 * Profile response holding an integer flag, one user record, that user's pets and that user's
 * topics. Each topic carries its reply list, a list of mark entries, image URLs and counts kept as
 * strings. The nested types are inner classes and are Serializable, while the outer bean does not
 * implement Serializable.
 */
package com.valtedex.rundapro.bean;

import java.io.Serializable;
import java.util.List;

public class PerSonBean {

	public int flag;
	public UserInfo userInfo;
	public List<PetInfos> petInfos;
	/**
	 * The field name is the same as the nested type name.
	 */
	public List<TopicInfos> TopicInfos;

	public class TopicInfos implements Serializable {
		public String address;
		public String topicId;
		public String content;
		/**
		 * The element type is the package-level ReplyTopicInfos, where createdOn is a Long and
		 * isAppendContent is an int, not the lowercase nested class declared below.
		 */
		public List<ReplyTopicInfos> replyTopicInfos;
		public List<MarkTopicPersonDtos> markTopicPersonDtos;
		public String headUrl;
		public String sendDate;
		public String sex;
		public String userId;
		public String userName;
		/**
		 * Topic image URLs are kept as an array, not a list.
		 */
		public String[] topicImgUrls;
		public String repayCounts;
		public String hots;

		public class MarkTopicPersonDtos implements Serializable {
			public String topicId;
			public String content;
			public String headUrl;
			public String sendDate;
			public String userId;
			public String userName;
		}

		/**
		 * Differs from the package-level ReplyTopicInfos: createOn instead of createdOn, a String
		 * isAppendContent, and no origTopicUserId.
		 */
		public class replyTopicInfos implements Serializable {
			public String topicId;
			public String id;
			public String content;
			public Long createOn;
			public String userId;
			public String userName;
			public String isAppendContent;
			public String origTopicUserName;
		}
	}

	public class PetInfos implements Serializable {
		public String sex;
		public Long createOn;
		public String id;
		public String headPic;
		public String weight;
		public String petName;
		public String equipId;
		public String userId;
		public String petType;
		public String age;

	}

	public class UserInfo implements Serializable {
		public String signature;
		public String password;
		public String email;
		public String id;
		public String nickName;
		public String headUrl;
		public String backgroundImgUrl;
		public String sex;
		public String userName;
		/**
		 * A boxed Long, so it stays null when no value is supplied.
		 */
		public Long createdOn;
		public String telephone;
		public int enabled;
		public int isOnline;
	}

}
