/*
 * Serializable pair of a user id and a pet count, reached only through accessors.
 */
package com.valtedex.rundapro.bean;

import java.io.Serializable;

public class UserInfoBean implements Serializable{
    private String UserId;
    private int petCount;
    public String getUserId() {
		return UserId;
	}
	public void setUserId(String userId) {
		// The setter has no this prefix because the field name UserId differs in case from the
		// parameter.
		UserId = userId;
	}
	public int getPetCount() {
		return petCount;
	}
	public void setPetCount(int petCount) {
		this.petCount = petCount;
	}
}
