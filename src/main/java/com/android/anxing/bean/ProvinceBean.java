/*
 * citys is null until setCitys runs, and getCitys returns that same list object, so adding to the
 * returned list changes the bean's cities.
 */
package com.android.anxing.bean;

import java.util.ArrayList;

/**
 * Plain data holder for one province: its code, its name and its cities.
 */
public class ProvinceBean {

	private String code;
	private String name;
	private ArrayList<AddressBean> citys;

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ArrayList<AddressBean> getCitys() {
		return citys;
	}

	public void setCitys(ArrayList<AddressBean> citys) {
		this.citys = citys;
	}

}
