/*
 * Serializable track made of latitude and longitude string pairs.
 */
package com.valtedex.rundapro.bean;

import java.io.Serializable;
import java.util.List;

public class PetPositionBean implements Serializable {
	public List<Tracklists> tracklists;
	
	public class Tracklists implements Serializable{
		public String latitude;
		public String longitude;
	}
}
