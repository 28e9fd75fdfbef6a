/*
 * Serializable list of pets with position, safety flag, battery percentage and profile fields,
 * plus a separate pet count.
 */
package com.valtedex.rundapro.bean;

import java.io.Serializable;
import java.util.List;

public class PetInfoPostionBean implements Serializable {

	public List<PetInfos> petInfos;
	/**
	 * Set independently of the list; nothing here keeps it equal to petInfos.size().
	 */
	public int petCount;
	
	public class PetInfos implements Serializable{
		 public Long sendDate;
		 public String sex;
		 public String equipId;
		 public String isSafe;
		 /**
		  * Coordinates are strings and must be parsed before any numeric use.
		  */
		 public String latitude;
		 public String headPic;
		 public String weight;
		 public String petName;
		 public String longitude;
		 public String userId;
		 public String powerPercent;
		 public String petType;
		 public String age;
		 public String petId;
	}
}
