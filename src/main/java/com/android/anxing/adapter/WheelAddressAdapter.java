/*
 * Supplies the item count and item text to a wheel picker from either a province list or a city
 * list, chosen once by the type given to the constructor. The list is cast without checking, so
 * elements of the wrong bean class surface only as a ClassCastException in getItemText.
 */
package com.android.anxing.adapter;

import android.content.Context;
import android.util.Log;

import com.android.anxing.bean.AddressBean;
import com.android.anxing.bean.ProvinceBean;

import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class WheelAddressAdapter <T> extends AbstractWheelTextAdapter {

	private List<ProvinceBean> province;
	private List<AddressBean> city;
	private int type;  // 0 : province  1 : city
	public WheelAddressAdapter(Context context,List<T> data,int type ) {
		super(context);
		this.type = type;
		if (type == 0) {
			this.province = (List<ProvinceBean>)data;
		} else if (type == 1) {
			this.city = (List<AddressBean>)data;
		} else {
			// Rejecting every type but 0 and 1 here lets the later methods treat any non-zero type
			// as city.
			throw new IllegalArgumentException("this data param type is error is need 0 or 1 ");
		}
	}

	@Override
	public int getItemsCount() {
		// Logs on every call, which the wheel may make often while scrolling.
		Log.d("WheelAddressAdapter", "getItemsCount type = "+type);
		if (type == 0 )
			return province.size();
		else  
			return city.size();
	}


	@Override
	protected CharSequence getItemText(int index) {
		if (type == 0 )
			return province.get(index).getName();
		else  
			return city.get(index).getName();
	}

}
