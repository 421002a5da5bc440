/*
 * Binds ACommonBean rows into the product item layout: a head image loaded by Volley's
 * NetworkImageView through the application's ImageLoader, a title, view and thumb-up counts, and
 * an update time. Rows are inflated only when none is free for reuse, and their views are cached
 * in a ViewHolder tag. Each bind picks a random placeholder drawable and requests the same fixed
 * image address for every row. The list must be set by the two-argument constructor or by
 * setMsgList before getCount is called.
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

public class ASchemeAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private List<ACommonBean> aCommonBeans;
	
	public ASchemeAdapter(LayoutInflater inflater,List<ACommonBean> aCommonBeans) {
		this.inflater = inflater;
		this.aCommonBeans = aCommonBeans;
	}
	/**
	 * Leaves the list null, so setMsgList must run before the adapter is attached.
	 */
	public ASchemeAdapter(LayoutInflater inflater) {
		this.inflater = inflater;
	}
	
	
	/**
	 * Only the reference is swapped; no refresh is triggered from here.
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
        // New rows are inflated and their five views looked up once; reused rows take them from
        // the tag.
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
        // With a null bean the row is returned unbound and keeps whatever it showed before.
        if (aBean != null) {
        	Random random = new Random();
        	// nextInt() may be negative and Java's % keeps the dividend's sign, so randomNum is in
        	// -3..3, e.g. -7 % 4 = -3. The ±k pairs map all seven values onto four placeholders.
        	int randomNum = random.nextInt()%4;
        	// The draw is repeated on every bind, so the same row can get a different placeholder
        	// when it scrolls back into view.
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
        	// Every row requests this one fixed address. NetworkImageView shows the default image
        	// while it loads and the error image if the load fails.
        	String uri = "http://img.my.csdn.net/uploads/201407/26/1406383299_197.jpg";
        	viewHolder.aCommonHeadImage.setImageUrl(uri, BaseApplication.getImageLoader());
        	
        	viewHolder.aCommonTitle.setText(aBean.getAnTitle());
        	viewHolder.aCommonWatchers.setText(aBean.getWatchers()+"浏览" );
        	viewHolder.aCommonThumbupNum.setText(aBean.getThumbupNum()+ "点赞");
        	// Trims from the last '.' on, so "x.y.0" becomes "x.y". A time with no '.' makes
        	// substring throw, and so does a null time; the catch then keeps the value unchanged.
        	String time = aBean.getAnUpdateTime();
        	try {
        		time =  time.substring(0, time.lastIndexOf('.'));
			} catch (Exception e) {
			}
        	viewHolder.aCommonTime.setText( time);
		}
        return convertView;
	}
	
	/**
	 * Holds the views found once per inflated row so that later binds skip findViewById.
	 */
	public class ViewHolder {
		
		public NetworkImageView aCommonHeadImage;
		public TextView aCommonTitle;
		public TextView aCommonThumbupNum;
		public TextView aCommonWatchers;
		public TextView aCommonTime;
	}

}
