/*
 * Serializable response that groups four lists: activities, information items, pet reports and
 * rolling-picture entries. All four element types are inner classes of this bean.
 */
package com.valtedex.rundapro.bean;

import java.io.Serializable;
import java.util.List;

public class InforMationBean implements Serializable {
	public List<ActivitiesInfos> activityinfos;
	public List<InformationInfos> informationInfos;
	public List<PetInfoReports> petInfoReports;
	/**
	 * Despite its name, this field holds RollPicInfos elements, not pet records.
	 */
	public List<RollPicInfos> petInfos;

	/**
	 * InformationInfos and PetInfoReports declare the same fields under different type names.
	 */
	public class InformationInfos implements Serializable {
		public String infoId;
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
	}

	public class PetInfoReports implements Serializable {
		public String infoId;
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
	}

	/**
	 * Unlike the two types above, it has no infoId or sortId field but does have a pic3 field.
	 */
	public class ActivitiesInfos implements Serializable {
		public String content;
		public String createdOn;
		public int isActivate;
		public String title;
		public String idNum;
		public String thumbnailPath;
		public String smallPicPath;
		public String userId;
		public String htmlPathUrl;
		public String bigPicPath;
		public String pic3;
	}

	/**
	 * Three numbered picture fields and three numbered htmlContent fields, plus an integer id.
	 */
	public class RollPicInfos implements Serializable {
		public String pic1;
		public String pic2;
		public String pic3;
		public String htmlContent3;
		public int id;
		public String htmlContent1;
		public String htmlContent2;
	}
}
