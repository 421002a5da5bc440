/*
 * Binds AMessageBean items to simple rows in the message row layout, filling only the title, view
 * count and trimmed time. The list comes from the first constructor or from setMsgList. Rows are
 * recycled through a ViewHolder stored in the row tag.
 */
package com.android.anxing.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.anxing.R;
import com.android.anxing.bean.AMessageBean;

import java.util.List;

public class ACourseAdapter extends BaseAdapter{

	/**
	 * The single-argument constructor leaves this unset, so setMsgList must run before the list is
	 * displayed.
	 */
	private List<AMessageBean> aMessageBeans;
	private LayoutInflater inflater;

	public ACourseAdapter(LayoutInflater inflater,
			List<AMessageBean> aMessageBeans) {
		super();
		this.inflater = inflater;
		this.aMessageBeans = aMessageBeans;
	}

	public ACourseAdapter(LayoutInflater inflater) {
		super();
		this.inflater = inflater;
	}

	public void setMsgList(List<AMessageBean> aMessageBeans) {
		this.aMessageBeans = aMessageBeans;
	}

	@Override
	public int getCount() {
		return aMessageBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return aMessageBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// New rows are inflated and their views cached in the tag; recycled rows reuse that cache.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.anx_amessage_list_item,
					null);
			viewHolder.aMessageTitle = (TextView) convertView
					.findViewById(R.id.tv_amessage_title);
			viewHolder.aMessageMenbers = (TextView) convertView
					.findViewById(R.id.tv_amessage_menbers);
			viewHolder.aMessageTime = (TextView) convertView
					.findViewById(R.id.tv_amessage_time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		AMessageBean aMessageBean = aMessageBeans.get(position);

		if (aMessageBean != null) {
			viewHolder.aMessageTitle.setText(aMessageBean.getAnTitle());
			// Here the members value is shown as a view count, wrapped in a browse label and a
			// times suffix.
			viewHolder.aMessageMenbers.setText("浏览："
					+ aMessageBean.getMembers() + "次");
			String time = aMessageBean.getTime();
			// Trims from the last dot onward, e.g. 10:20:30.0 gives 10:20:30; a missing dot or
			// null time makes the call throw, and the original value is kept.
			try {
				time = time.substring(0, time.lastIndexOf('.'));
			} catch (Exception e) {

			}
			viewHolder.aMessageTime.setText(time);
		}

		return convertView;
	}

	public class ViewHolder {
		public TextView aMessageTitle;
		public TextView aMessageMenbers;
		public TextView aMessageTime;
	}

}
