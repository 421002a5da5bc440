/*
 * Holds course fields filled from IotSdk data. The title, summary and update time shown with them
 * come through setters inherited from BaseAnBean, which FollowTrainFragment's loadData calls.
 */
package com.android.anxing.bean;

import com.android.anxing.base.BaseAnBean;

/**
 * Plain data holder for one course or teacher. period is the course's length in minutes; onPeriod
 * tells whether a followed course is in session, as ATrainAdapter finds when it shows the row.
 */
public class ATrainBean extends BaseAnBean {

	private int trainId;
	private String address;
	private String course;
	private String headUrl;
	private int period;
	/**
	 * FollowTrainFragment reads this on a click: true opens the QR scan for sign-in, false opens
	 * the course detail.
	 */
	private boolean onPeriod;

	public int getTrainId() {
		return trainId;
	}

	public void setTrainId(int trainId) {
		this.trainId = trainId;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCourse() {
		return course;
	}

	public void setCourse(String course) {
		this.course = course;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public int getPeriod() {
		return period;
	}

	public boolean getOnPeriod() {
		return onPeriod;
	}

	public void setOnPeriod(boolean onPeriod) {
		this.onPeriod = onPeriod;
	}

}
