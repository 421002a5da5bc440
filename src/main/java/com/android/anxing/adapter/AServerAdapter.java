/*
 * Shows ACommonBean entries in the same product item layout used for schemes: a head image fetched
 * by NetworkImageView with the application's ImageLoader, a title, view and thumb-up counts, and
 * an update time. A new row is inflated only when the list view has none to recycle, and its views
 * are kept in a ViewHolder tag. On each bind the image gets one of four placeholder drawables at
 * random, and every row loads the same fixed address. The list has to be set through the
 * two-argument constructor or setMsgList before getCount is called.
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

public class AServerAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private List<ACommonBean> aCommonBeans;
	
	public AServerAdapter(LayoutInflater inflater,List<ACommonBean> aCommonBeans) {
		this.inflater = inflater;
		this.aCommonBeans = aCommonBeans;
	}
	/**
	 * The list stays null here until setMsgList supplies it.
	 */
	public AServerAdapter(LayoutInflater inflater) {
		this.inflater = inflater;
	}
	
	
	/**
	 * Stores the reference as given; callers must trigger the refresh themselves.
	 */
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
		//1、设置ViewHolder  
        ViewHolder viewHolder = null;
        // Inflating only when convertView is null lets scrolled-off rows be reused with their
        // cached views.
        if (convertView == null) {
        	viewHolder = new ViewHolder();
            //2、得到布局对象  
            convertView = inflater.inflate(R.layout.anx_aproduct_list_item, null);
            //3、得到控件对象
            viewHolder.aCommonHeadImage = (NetworkImageView)convertView.findViewById(R.id.iv_aproduct_head);
            viewHolder.aCommonTitle = (TextView)convertView.findViewById(R.id.tv_aproduct_title);
            viewHolder.aCommonThumbupNum = (TextView)convertView.findViewById(R.id.tv_aproduct_menbers);
            viewHolder.aCommonWatchers = (TextView)convertView.findViewById(R.id.tv_aproduct_watchers);
            viewHolder.aCommonTime = (TextView)convertView.findViewById(R.id.tv_aproduct_time);
            convertView.setTag(viewHolder);
        } else {
        	viewHolder = (ViewHolder)convertView.getTag();
        }
        //4、设置数据
        ACommonBean aBean = aCommonBeans.get(position);
        // Binding is skipped for a null bean, leaving the recycled row's old content visible.
        if (aBean != null) {
        	Random random = new Random();
        	// Java's % keeps the sign of a negative nextInt(), so randomNum is in -3..3, e.g.
        	// -5 % 4 = -1. The ±k pairs cover all seven values with four placeholders.
        	int randomNum = random.nextInt()%4;
        	// A fresh draw on every bind means a row's placeholder can change each time it is
        	// rebound.
        	if (randomNum == 0) {
        		viewHolder.aCommonHeadImage.setDefaultImageResId(R.drawable.anx_msg1);
        		viewHolder.aCommonHeadImage.setErrorImageResId(R.drawable.anx_msg1);
			} else if(randomNum == 1 || randomNum == -1){
				viewHolder.aCommonHeadImage.setDefaultImageResId(R.drawable.anx_msg2);
        		viewHolder.aCommonHeadImage.setErrorImageResId(R.drawable.anx_msg2);
			} else if(randomNum == 2 || randomNum == -2){
				viewHolder.aCommonHeadImage.setDefaultImageResId(R.drawable.anx_msg3);
        		viewHolder.aCommonHeadImage.setErrorImageResId(R.drawable.anx_msg3);
			} else if(randomNum == 3 || randomNum == -3){
				viewHolder.aCommonHeadImage.setDefaultImageResId(R.drawable.anx_msg4);
        		viewHolder.aCommonHeadImage.setErrorImageResId(R.drawable.anx_msg4);
			}
        	// All rows point at this single address; until it loads, or if it fails, the default
        	// or error drawable chosen above is shown.
        	String uri = "http://img.my.csdn.net/uploads/201407/26/1406383299_197.jpg";
        	viewHolder.aCommonHeadImage.setImageUrl(uri, BaseApplication.getImageLoader());
        	
        	viewHolder.aCommonTitle.setText(aBean.getAnTitle());
        	viewHolder.aCommonWatchers.setText(aBean.getWatchers()+"浏览" );
        	viewHolder.aCommonThumbupNum.setText(aBean.getThumbupNum()+ "点赞");
        	// Cuts the string before its last '.', turning "x.y.0" into "x.y". A missing '.'
        	// (index -1) or a null time throws, and the swallowed exception leaves the text
        	// untouched.
        	String time = aBean.getAnUpdateTime();
        	try {
        		time =  time.substring(0, time.lastIndexOf('.'));
			} catch (Exception e) {
			}
        	viewHolder.aCommonTime.setText( time);
		}
        return convertView;
	}
	
	public class ViewHolder {
		
		public NetworkImageView aCommonHeadImage;   //服务商头像　
		public TextView aCommonTitle;
		public TextView aCommonThumbupNum;
		public TextView aCommonWatchers;
		public TextView aCommonTime;
	}

}
