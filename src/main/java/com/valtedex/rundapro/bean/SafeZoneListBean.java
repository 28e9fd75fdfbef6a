/*
 * Serializable list of zone records, each with a name, a centre point, a radius, an enabled flag
 * and timestamps.
 */
package com.valtedex.rundapro.bean;

import java.io.Serializable;
import java.util.List;

public class SafeZoneListBean implements Serializable {
	public List<SafeZoneList> safeZoneList;

	public class SafeZoneList implements Serializable {
		public String equipId;
		public Long createOn;
		public Long pushDatetime;
		public String zoneName;
		public String latitude;
		public String describe;
		public String longitude;
		/**
		 * The radius and the centre coordinates are strings.
		 */
		public String radius;
		public String isEnabled;
		public String id;
		public String userId;
	}

}
