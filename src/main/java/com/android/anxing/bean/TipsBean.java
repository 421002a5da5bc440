/*
 * The three values are stored as given: nothing here checks the range of type or the sign of
 * money.
 */
package com.android.anxing.bean;

import com.android.anxing.base.BaseAnBean;

/**
 * Plain data holder for one reward record: its id, its type (which TipsAdapter reads to sign the
 * amount) and the amount of money.
 */
public class TipsBean extends BaseAnBean {

	private int rewardRecordId;
	private int type;
	private int money;

	public void setRewardRecordId(int rewardRecordId) {
		this.rewardRecordId = rewardRecordId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getMoney() {
		return money;
	}

	public void setMoney(int money) {
		this.money = money;
	}

}
