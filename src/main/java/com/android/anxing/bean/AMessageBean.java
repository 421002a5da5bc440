/*
 * Carries one message entry's column id, content id, counters and time as plain mutable fields
 * with getters and setters; unset ints read 0 and an unset time reads null.
 */
package com.android.anxing.bean;

import com.android.anxing.base.BaseAnBean;

public class AMessageBean extends BaseAnBean {

	/**
	 * Stored as text only; no date parsing happens in this class.
	 */
	private String time;
	private int watchers;
	private int members;
	private int msgColumnId;
	private int msgContentId;

	public int getMembers() {
		return members;
	}

	public void setMembers(int members) {
		this.members = members;
	}

	public int getMsgColumnId() {
		return msgColumnId;
	}

	public void setMsgColumnId(int msgColumnId) {
		this.msgColumnId = msgColumnId;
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

	public int getWatchers() {
		return watchers;
	}

	public void setWatchers(int watchers) {
		this.watchers = watchers;
	}

}
