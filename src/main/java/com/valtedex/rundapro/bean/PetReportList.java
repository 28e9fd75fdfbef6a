/*
 * Serializable wrapper around a list of RollPicInfos. The field is public as well as exposed
 * through the getter and setter, and both routes reach the same list reference.
 */
package com.valtedex.rundapro.bean;

import java.io.Serializable;
import java.util.List;

public class PetReportList implements Serializable {
	public List<RollPicInfos> petReportList; 

	public List<RollPicInfos> getPetReportList() {
		return petReportList;
	}

	public void setPetReportList(List<RollPicInfos> petReportList) {
		this.petReportList = petReportList;
	}
}
