/*
 * Serializable response with a single RollInfoActive field, which wraps four lists: activities,
 * information items, pet reports and rolling pictures. The element types are nested two levels
 * deep and declare the same fields as the like-named types in InforMationBean, but they are
 * separate classes.
 */
package com.valtedex.rundapro.bean;

import java.io.Serializable;
import java.util.List;

public class JSONEntity implements Serializable {


	/**
	 * The field has the same name as its type; inside this class a bare RollInfoActive in an
	 * expression means the field.
	 */
	public RollInfoActive RollInfoActive;

	/**
	 * Inner, not static, so each list element belongs to a RollInfoActive instance, which in turn
	 * belongs to a JSONEntity.
	 */
	public class RollInfoActive implements Serializable {

		public List<ActivitiesInfos> activitiesInfos;
		public List<InformationInfos> informationInfos;
		public List<PetInfoReports> petInfoReports;
		public List<RollPicInfos> rollPicInfos;

		public class ActivitiesInfos implements Serializable{
			
			public String  content;
			public String  createdOn;
			public int     isActivate;
			public String  title;
			public String  idNum;
			public String  thumbnailPath;
			public String  smallPicPath;
			public String  userId;
			public String  htmlPathUrl;
			public String  bigPicPath;
			public String  pic3;
			
		}
		public class InformationInfos  implements Serializable{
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
		
		public class PetInfoReports  implements Serializable{
			public String infoId;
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
			
		}
		/**
		 * Here the rolling pictures sit under a field named rollPicInfos, where InforMationBean
		 * puts them under petInfos.
		 */
		public class RollPicInfos  implements Serializable{
			public String pic1;
			public String pic2;
			public String pic3;
			public String htmlContent3;
			public int id;
			public String htmlContent1;
			public String htmlContent2;
			
		}
	}

}
