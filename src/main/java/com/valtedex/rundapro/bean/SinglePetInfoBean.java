/*
 * Serializable list of equipment status records with position, safety flag and battery percentage.
 */
package com.valtedex.rundapro.bean;

import java.io.Serializable;
import java.util.List;

public class SinglePetInfoBean implements Serializable {

	public List<PetEquipInfo> PetEquipInfo;

	public class PetEquipInfo implements Serializable {
		/**
		 * A boxed Long, so it stays null when absent.
		 */
		public Long sendDate;
		public String equipId;
		public String isSafe;
		public String latitude;
		public String longitude;
		public String powerPercent;

	}
}
