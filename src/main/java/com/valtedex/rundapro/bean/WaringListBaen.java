/*
 * Serializable list of warning records, which the warning adapter shows one per row.
 */
package com.valtedex.rundapro.bean;

import java.io.Serializable;
import java.util.List;

public class WaringListBaen implements Serializable {

	public List<WarningList> warningList;

	public class WarningList implements Serializable {
		public String equipId;
		public String createOn;
		/**
		 * A string that the adapter parses as an int; "1" is shown in green and any other number
		 * in red.
		 */
		public String isRead;
		public String warinningInfo;
		public String warningId;
		public String petId;
		public String headUrl;
	}
}
