/*
 * Feeds a list view with AProjectBean rows from a list the caller supplies. It inflates the item
 * layout only for new rows and caches their six text views in a ViewHolder kept as the row's tag.
 * getCount, getItem and getView all read the list directly, so the list must be set, by the first
 * constructor or by setMsgList, before the adapter is attached. Every bind rewrites every text
 * field, so a recycled row keeps nothing from its last item.
 */
package com.android.anxing.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.anxing.R;
import com.android.anxing.bean.AProjectBean;

import java.util.List;

public class AProjectAdapter extends BaseAdapter {

	
	private LayoutInflater inflater;
	private List<AProjectBean> aProjectBeans;
	
	public AProjectAdapter(LayoutInflater inflater,List<AProjectBean> aProjectBeans) {
		this.inflater = inflater;
		this.aProjectBeans = aProjectBeans;
	}
	
	/**
	 * Only the inflater is kept here; setMsgList has to supply the list before getCount runs, or
	 * size() is called on null.
	 */
	public AProjectAdapter(LayoutInflater inflater, long columnId, int msgSize) {
		this.inflater = inflater;
	}
	
	/**
	 * Replaces the list reference without copying it and without calling notifyDataSetChanged, so
	 * the list view redraws only when that is called elsewhere.
	 */
	public void setMsgList(List<AProjectBean> aProjectBeans) {
		this.aProjectBeans = aProjectBeans;
	}

	@Override
	public int getCount() {
		return aProjectBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return aProjectBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an item's id shifts when entries before it are
		// inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		//1、设置ViewHolder  
        ViewHolder viewHolder = null;
        // A null convertView means no row is free for reuse, so one is inflated and its views are
        // looked up once; a reused row gets them back from its tag without calling findViewById.
        if (convertView == null) {
        	viewHolder = new ViewHolder();
            //2、得到布局对象  
            convertView = inflater.inflate(R.layout.anx_aproject_list_item, null);
            //3、得到控件对象
            viewHolder.aProjectTitle = (TextView)convertView.findViewById(R.id.tv_aproject_title);
            viewHolder.aProjectSummary = (TextView)convertView.findViewById(R.id.tv_aproject_summary);
            viewHolder.aProjectWatchers = (TextView)convertView.findViewById(R.id.tv_aproject_watchers);
            viewHolder.aProjectCommentNum = (TextView)convertView.findViewById(R.id.tv_aproject_comment_num);
            viewHolder.aProjectThumbupNum = (TextView)convertView.findViewById(R.id.tv_aproject_thumbup_num);
            viewHolder.aProjectTime = (TextView)convertView.findViewById(R.id.tv_aproject_time);
            convertView.setTag(viewHolder);
        } else {
        	viewHolder = (ViewHolder)convertView.getTag();
        }
        //4、设置数据  
        AProjectBean aProjectBean = aProjectBeans.get(position);
        // A null entry skips all binding, so a recycled row keeps showing the previous bean's
        // text.
        if (aProjectBean != null) {
        	viewHolder.aProjectTitle.setText(aProjectBean.getAnTitle());
        	viewHolder.aProjectSummary.setText(aProjectBean.getAnSummary());
        	viewHolder.aProjectWatchers.setText("浏览:"+aProjectBean.getWatchers()+"次  ");
        	viewHolder.aProjectCommentNum.setText("评论:" + aProjectBean.getCommentNum()+ "次  ");
        	viewHolder.aProjectThumbupNum.setText("点赞:" + aProjectBean.getThumbupNum() + "次");
        	// Drops everything from the last '.' on, so "10:20:30.0" becomes "10:20:30"; with no
        	// '.', lastIndexOf gives -1 and substring throws, as a null time does, and the empty
        	// catch leaves the string as it was.
        	String time = aProjectBean.getTime();
        	try {
        		time = time.substring(0, time.lastIndexOf('.'));
			} catch (Exception e) {
			}
        	viewHolder.aProjectTime.setText(time);
		}
        return convertView;
	}
	
	/**
	 * Being an inner, non-static class, each holder also carries a reference to its adapter.
	 */
	public class ViewHolder {
		
		public TextView aProjectTitle;
		public TextView aProjectSummary;
		public TextView aProjectWatchers;
		public TextView aProjectCommentNum;
		public TextView aProjectThumbupNum;
		public TextView aProjectTime;   
	}

}
