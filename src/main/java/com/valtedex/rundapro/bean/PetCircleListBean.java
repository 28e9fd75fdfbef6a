/*
 * Serializable list of topic posts, each with a distance value, mark entries, replies and image
 * URLs.
 */
package com.valtedex.rundapro.bean;

import java.io.Serializable;
import java.util.List;

public class PetCircleListBean  implements Serializable {
	public List<PetInfos> petInfos;

	/**
	 * Static, so PetInfos can be created without an outer bean, whereas its inner
	 * MarkTopicPersonDtos needs a PetInfos instance.
	 */
	public static class PetInfos implements Serializable {
		  public String address;
		  public double distance;
		  public String topicId;
		  public String content;
		  public List<MarkTopicPersonDtos> markTopicPersonDtos;
		  /**
		   * Uses the package-level ReplyTopicInfos type.
		   */
		  public List<ReplyTopicInfos> replyTopicInfos;
		  public String headUrl;
		  public String sendDate;
		  public String sex;
		  public String userId;
		  public String userName;
		  public String repayCounts;
		  public String hots;
		  public String[] topicImgUrls;
		  
		
		/**
		 * Carries a markId, which the like-named type in PerSonBean lacks.
		 */
		public class MarkTopicPersonDtos implements Serializable {
			public String markId;
			public String topicId;
			public String content;
			public String userId;
			public String userName;
			public String headUrl;
			public String sendDate;
		}
	}
}
