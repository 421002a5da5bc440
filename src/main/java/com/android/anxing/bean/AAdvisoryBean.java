/*
 * Carries one advisory record as plain mutable fields with a getter and setter for each; nothing
 * validates or converts values, so the int counters read 0 and the time and userId strings read
 * null until they are set.
 */
package com.android.anxing.bean;

import com.android.anxing.base.BaseAnBean;

public class AAdvisoryBean extends BaseAnBean {
	private int advisoryId;
	private int msgContentId;
	private int thumbups;
	private int tips;
	private int members;
	/**
	 * Kept as whatever text was set; nothing here parses or formats it as a date.
	 */
	private String time;
	private String userId;

	public int getMembers() {
		return members;
	}

	public void setMembers(int members) {
		this.members = members;
	}

	public int getAdvisoryId() {
		return advisoryId;
	}

	public void setAdvisoryId(int advisoryId) {
		this.advisoryId = advisoryId;
	}

	public int getMsgContentId() {
		return msgContentId;
	}

	public void setMsgContentId(int msgContentId) {
		this.msgContentId = msgContentId;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getTips() {
		return tips;
	}

	public void setTips(int tips) {
		this.tips = tips;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public int getThumbups() {
		return thumbups;
	}

	public void setThumbups(int thumbups) {
		this.thumbups = thumbups;
	}

}
