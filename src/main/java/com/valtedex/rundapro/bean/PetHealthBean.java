/*
 * Serializable response holding three lists: step-count records, maximum-value records and pet
 * profiles. Each of the three element types carries an equipId field.
 */
package com.valtedex.rundapro.bean;

import java.io.Serializable;
import java.util.List;

public class PetHealthBean

implements Serializable {
	public List<PetHealth> petHealth;
	public List<SMaxValue> sMaxValue;
	public List<PetInfos> petInfos;

	public class PetHealth implements

	Serializable {

		/**
		 * A primitive long, so a missing value reads as 0, not null.
		 */
		public long sendDate;
		public String idNum;
		public String equipId;
		public int stepNumbers;

	}

	public class SMaxValue implements

	Serializable {
		/**
		 * The maximum values are kept as strings.
		 */
		public String maxWeekDay;
		public String maxPerDay;
		public String maxMonthDay;
		public String equipId;

	}

	public class PetInfos implements

	Serializable {
		public String age;
		public long createOn;
		public String id;
		public String weight;
		public String petName;
		public String sex;
		public String equipId;
		public String userId;
		public String petType;
		public String headPic;

	}

}
