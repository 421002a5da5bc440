/*
 * Holds an id and two counters as plain ints; nothing here checks that a count is not negative.
 */
package com.android.anxing.bean;

import com.android.anxing.base.BaseAnBean;

/**
 * Plain data holder for one product, scheme, server or data entry. The id and counters read as 0
 * until set.
 */
public class ACommonBean extends BaseAnBean {

	/**
	 * Reads 0 until set, so an id of 0 can't tell an unset bean from one whose id really is 0.
	 */
	private int id;
	private int watchers;
	private int thumbupNum;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getWatchers() {
		return watchers;
	}

	public void setWatchers(int watchers) {
		this.watchers = watchers;
	}

	public int getThumbupNum() {
		return thumbupNum;
	}

	public void setThumbupNum(int thumbupNum) {
		this.thumbupNum = thumbupNum;
	}

}
