/*
 * Serializable wrapper around one user record that combines account, profile, location, activity
 * counts and address fields. Apart from the Long creation time, counts and coordinates are
 * strings, while isOnline and enabled are ints. Only userName also has accessors.
 */
package com.valtedex.rundapro.bean;

import java.io.Serializable;

public class UserIn implements Serializable {

	
	public UserInfo userInfo;

	public class UserInfo  implements Serializable {

			public String lastTopicID;
		    public String signature;
		    public String password;
		    public String email;
		    public int isOnline;
		    public String masterSecret;
		    public String headUrl;
		    public int enabled;
		    public String latitude;
		    public String appKey;
		    public String backgroundImgUrl;
		    public String sex;
		    public String lastReplyID;
		    /**
		     * A boxed Long, so it stays null when absent.
		     */
		    public Long createdOn;
		    public String longitude;
		    public String userName;
		    public String replyCount;
		    public String topicCount;
		    public String telephone;
		    public String nickName;
		    public String introduction;
		    public String bestTopicCount;
			public String alias;
			public String tag; 
			public String age;
			public String petBreed ;
			public String city;
			public String  address;
			public String   privince; 
			public String  area; 
			public String  sn; 
			public String  amount; 
			public String  id; 
			/**
			 * userName is also public, so the accessors and direct field access read and write the
			 * same value.
			 */
			public String  getUserName() {
				return userName;
			}

			public void setUserName(String userName) {
				this.userName = userName;
			}
	}
	

}
