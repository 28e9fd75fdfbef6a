/*
 * Serializable information entry that holds its own fields and a list of entries of the same type.
 */
package com.valtedex.rundapro.bean;

import java.io.Serializable;
import java.util.List;

public class InformationInfoList implements Serializable {
	public List<InformationInfoList> informationInfoList;
	public String content;
	public String createdOn;
	public int isActivate;
	public String title;
	public String idNum;
	public String thumbnailPath;
	public String smallPicPath;
	public int sortId;
	public String userId;
	public String htmlPathUrl;
	public String bigPicPath;
	public String infoId;

}
