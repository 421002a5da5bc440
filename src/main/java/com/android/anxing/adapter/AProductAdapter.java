/*
 * Binds ACommonBean items to product rows: a network image with a random placeholder, title, like
 * count, view count and trimmed update time. The list comes from the first constructor or
 * setMsgList. getView recycles rows through a ViewHolder in the row tag, picks one of four
 * placeholder drawables on each bind, and requests a fixed image through BaseApplication's shared
 * loader.
 */
package com.android.anxing.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.anxing.R;
import com.android.anxing.base.BaseApplication;
import com.android.anxing.bean.ACommonBean;
import com.android.volley.toolbox.NetworkImageView;

import java.util.List;
import java.util.Random;

public class AProductAdapter extends BaseAdapter {

	/**
	 * The single-argument constructor does not set this, so setMsgList must supply it before
	 * getCount is called.
	 */
	private List<ACommonBean> aCommonBeans;
	private LayoutInflater inflater;

	public AProductAdapter(LayoutInflater inflater,
			List<ACommonBean> aCommonBeans) {
		super();
		this.inflater = inflater;
		this.aCommonBeans = aCommonBeans;
	}

	public AProductAdapter(LayoutInflater inflater) {
		super();
		this.inflater = inflater;
	}

	public void setMsgList(List<ACommonBean> aCommonBeans) {
		this.aCommonBeans = aCommonBeans;
	}

	@Override
	public int getCount() {
		return aCommonBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return aCommonBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Inflation and view lookup happen once per new row; recycled rows reuse the holder cached
		// in their tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.anx_aproduct_list_item,
					null);
			viewHolder.aCommonHeadImage = (NetworkImageView) convertView
					.findViewById(R.id.iv_aproduct_head);
			viewHolder.aCommonTitle = (TextView) convertView
					.findViewById(R.id.tv_aproduct_title);
			viewHolder.aCommonThumbupNum = (TextView) convertView
					.findViewById(R.id.tv_aproduct_menbers);
			viewHolder.aCommonWatchers = (TextView) convertView
					.findViewById(R.id.tv_aproduct_watchers);
			viewHolder.aCommonTime = (TextView) convertView
					.findViewById(R.id.tv_aproduct_time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		ACommonBean aBean = aCommonBeans.get(position);

		if (aBean != null) {
			Random random = new Random();
			// Since nextInt may be negative, the remainder falls in -3..3, e.g. -5 % 4 is -1 and 5
			// % 4 is 1; both map to the same drawable, so four placeholders are possible.
			int randomNum = random.nextInt() % 4;
			if (randomNum == 0) {
				// Setting both the default and the error image to one drawable keeps the same
				// picture through loading and failure.
				viewHolder.aCommonHeadImage
						.setDefaultImageResId(R.drawable.anx_msg1);
				viewHolder.aCommonHeadImage
						.setErrorImageResId(R.drawable.anx_msg1);
			} else if (randomNum == 1 || randomNum == -1) {
				viewHolder.aCommonHeadImage
						.setDefaultImageResId(R.drawable.anx_msg2);
				viewHolder.aCommonHeadImage
						.setErrorImageResId(R.drawable.anx_msg2);
			} else if (randomNum == 2 || randomNum == -2) {
				viewHolder.aCommonHeadImage
						.setDefaultImageResId(R.drawable.anx_msg3);
				viewHolder.aCommonHeadImage
						.setErrorImageResId(R.drawable.anx_msg3);
			} else if (randomNum == 3 || randomNum == -3) {
				viewHolder.aCommonHeadImage
						.setDefaultImageResId(R.drawable.anx_msg4);
				viewHolder.aCommonHeadImage
						.setErrorImageResId(R.drawable.anx_msg4);
			}

			// The image address is the same for every product, so rows differ only in their
			// placeholder.
			viewHolder.aCommonHeadImage
					.setImageUrl(
							"http://img.my.csdn.net/uploads/201407/26/1406383299_197.jpg",
							BaseApplication.getImageLoader());

			viewHolder.aCommonTitle.setText(aBean.getAnTitle());
			viewHolder.aCommonWatchers.setText(aBean.getWatchers() + "浏览");
			viewHolder.aCommonThumbupNum.setText(aBean.getThumbupNum()
					+ "点赞");
			// Strips from the last dot onward, e.g. 10:20:30.0 becomes 10:20:30; with no dot or a
			// null value the exception is swallowed and the raw time is shown.
			String time = aBean.getAnUpdateTime();
			try {
				time = time.substring(0, time.lastIndexOf('.'));
			} catch (Exception e) {

			}
			viewHolder.aCommonTime.setText(time);
		}

		return convertView;
	}

	public class ViewHolder {
		public NetworkImageView aCommonHeadImage;
		public TextView aCommonTitle;
		public TextView aCommonThumbupNum;
		public TextView aCommonWatchers;
		public TextView aCommonTime;
	}

}
