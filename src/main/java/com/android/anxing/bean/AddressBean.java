/*
 * Both values are fixed at construction; only the name is read back, through getName.
 */
package com.android.anxing.bean;

/**
 * Plain data holder for one city or district: its code and its name.
 */
public class AddressBean {

	private String code;
	private String name;

	public AddressBean(String code, String name) {
		this.code = code;
		this.name = name;
	}

	public String getName() {
		return name;
	}

}
