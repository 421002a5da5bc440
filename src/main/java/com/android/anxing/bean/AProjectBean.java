/*
 * Carries one project entry's id, time and its counts of tips, watchers, comments and thumbs-up as
 * plain mutable fields with getters and setters, with no validation or conversion.
 */
package com.android.anxing.bean;

import com.android.anxing.base.BaseAnBean;

public class AProjectBean extends BaseAnBean {

	/**
	 * Held as a string exactly as set; unset it reads null, while the int counters read 0.
	 */
	private String time;
	private int tips;
	private int watchers;
	private int commentNum;
	private int projectId;
	private int thumbupNum;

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

	public int getWatchers() {
		return watchers;
	}

	public void setWatchers(int watchers) {
		this.watchers = watchers;
	}

	public int getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}

	public int getProjectId() {
		return projectId;
	}

	public void setProjectId(int projectId) {
		this.projectId = projectId;
	}

	public int getThumbupNum() {
		return thumbupNum;
	}

	public void setThumbupNum(int thumbupNum) {
		this.thumbupNum = thumbupNum;
	}

}
