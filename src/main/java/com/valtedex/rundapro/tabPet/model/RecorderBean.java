/*
 * Holds one recording entry in public fields, with a toString that prints all eight instance
 * fields by name.
 */
package com.valtedex.rundapro.tabPet.model;

import com.valtedex.rundapro.base.BaseBean;

public class RecorderBean extends BaseBean {
	private static final long serialVersionUID = 1L;

	@Override
	public String toString() {
		return "RecorderBean [time=" + time + ", fileString=" + fileString
				+ ", userId=" + userId + ", type=" + type + ", currentTime="
				+ currentTime + ", isCheck=" + isCheck + ", equipId=" + equipId
				+ ", headUrl=" + headUrl + "]";
	}

	public float time;
	public String fileString;
	public String userId;
	public int type;
	public String currentTime;
	/**
	 * Defaults to false until set, as a primitive boolean field.
	 */
	public boolean isCheck;
	public String equipId;
	public String headUrl;
}
