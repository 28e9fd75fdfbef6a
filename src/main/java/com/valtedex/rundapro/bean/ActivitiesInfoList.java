/*
 * Serializable record of one activity entry: text, title, creation time, activation flag, sort
 * order, owner, image paths and page URL. The entry also holds a list of its own type, so a single
 * object can carry a nested list of entries.
 */
package com.valtedex.rundapro.bean;

import java.io.Serializable;
import java.util.List;

public class ActivitiesInfoList implements Serializable {
	public List<ActivitiesInfoList> activitiesInfoList;
	public String  content;
	public String  createdOn;
	public int     isActivate;
	public String  title;
	public String  idNum;
	public String  thumbnailPath;
	public String  smallPicPath;
	public int     sortId;
	public String  userId;
	public String  htmlPathUrl;
	public String  bigPicPath;
	@Override
	public String toString() {
		// Appending the nested list calls toString on each of its elements, so a nested list
		// prints in full.
		return "ActivitiesInfoList [activitiesInfoList=" + activitiesInfoList
				+ ", content=" + content + ", createdOn=" + createdOn
				+ ", isActivate=" + isActivate + ", title=" + title
				+ ", idNum=" + idNum + ", thumbnailPath=" + thumbnailPath
				+ ", smallPicPath=" + smallPicPath + ", sortId=" + sortId
				+ ", userId=" + userId + ", htmlPathUrl=" + htmlPathUrl
				+ ", bigPicPath=" + bigPicPath + "]";
	}
	
}
