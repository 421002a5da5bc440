/*
 * Each field is set and read only through its own accessor, with no checks or conversion. The
 * boolean flags are read through getMyAdvisory and getBest rather than is-style names.
 */
package com.android.anxing.bean;

import com.android.anxing.base.BaseAnBean;

/**
 * Plain data holder for one answer or comment. id is the entry it belongs to and answerId the
 * answer itself; ints read as 0, flags as false and texts as null until set.
 */
public class AAnswerBean extends BaseAnBean {

	private int id;
	private int answerId;
	private String name;
	private String nickName;
	private String time;
	private String url;
	private boolean myAdvisory;
	private boolean best;

	/**
	 * Overwrites id with no check; since an unset id also reads 0, a 0 can't tell the two cases
	 * apart.
	 */
	public void setId(int id) {
		this.id = id;
	}

	public int getAnswerId() {
		return answerId;
	}

	public void setAnswerId(int answerId) {
		this.answerId = answerId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public boolean getMyAdvisory() {
		return myAdvisory;
	}

	public void setMyAdvisory(boolean myAdvisory) {
		this.myAdvisory = myAdvisory;
	}

	public boolean getBest() {
		return best;
	}

	public void setBest(boolean best) {
		this.best = best;
	}

}
