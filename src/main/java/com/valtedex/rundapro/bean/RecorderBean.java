/*
 * Serializable record of one recorded item: duration, file string, user, direction type, time
 * text, a check flag, equipment id and avatar URL. toString prints every field.
 */
package com.valtedex.rundapro.bean;

import java.io.Serializable;

public class RecorderBean implements Serializable  {
	/**
	 * Fixed so that serialized records stay readable while the field set is unchanged.
	 */
	private static final long serialVersionUID = 1L;
	public float time;
	public String fileString;
	public String userId;
	public int type;//0发出 1返回
	public String currentTime;
	/**
	 * Starts unchecked for every new record.
	 */
	public boolean isCheck =false;
	public String equipId;
	public String headUrl;
	@Override
	public String toString() {
		return "RecorderBean [time=" + time + ", fileString=" + fileString
				+ ", userId=" + userId + ", type=" + type + ", currentTime="
				+ currentTime + ", isCheck=" + isCheck + ", equipId=" + equipId
				+ ", headUrl=" + headUrl + "]";
	}
}
