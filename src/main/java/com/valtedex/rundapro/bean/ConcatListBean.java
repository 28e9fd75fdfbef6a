/*
 * Serializable holder for a list of user contact records.
 */
package com.valtedex.rundapro.bean;

import java.io.Serializable;
import java.util.List;

public class ConcatListBean implements Serializable{

	public List<ConcatList> ConcatList;

	/**
	 * A non-static inner class, so serializing an element also writes its enclosing
	 * ConcatListBean.
	 */
	public class ConcatList  implements Serializable{
		public String telephone;
		public String userId;
		public String email;
		public String sex;
		public String headUrl;
		public long createdOn;
		public String userName;
		public String backgroundImgUrl;
		public String signature;
		public int enabled;
	}

}
