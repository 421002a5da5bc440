/*
 * Binds ATrainBean rows into one training item layout whose shape depends on the type string fixed
 * at construction. "teacher" shows a course line and three summary lines, while "course" and
 * "follow_course" show an address and a time line with two summary lines. Because type never
 * changes after construction, the views hidden at inflation and the holder fields filled then
 * still match every later bind of a recycled row. For "follow_course" the bind also parses the
 * update time and passes it to DateUtil, and for both course types binding writes an onPeriod flag
 * into the bean itself.
 */
package com.android.anxing.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.anxing.R;
import com.android.anxing.base.BaseApplication;
import com.android.anxing.bean.ATrainBean;
import com.android.anxing.utils.DateUtil;
import com.android.volley.toolbox.NetworkImageView;
import com.dorvadex.android.livehome.util.DATE;

import java.util.List;

public class ATrainAdapter extends BaseAdapter {
	
	private static final String TAG = "ATrainAdapter";
	private LayoutInflater inflater;
	private List<ATrainBean> aTrainBeans;
	/**
	 * Only "teacher", "course" and "follow_course" change the layout or binding; any other value
	 * shows just the image, name and summary.
	 */
	private String type;
	
	public ATrainAdapter(LayoutInflater inflater,List<ATrainBean> aTrainBeans,String type) {
		this.inflater = inflater;
		this.aTrainBeans = aTrainBeans;
		this.type = type;
	}
	
	/**
	 * The list stays null until setMsgList is called.
	 */
	public ATrainAdapter(LayoutInflater inflater,String type) {
		this.inflater = inflater;
		this.type = type;
	}
	public void setMsgList(List<ATrainBean> aTrainBeans) {
		this.aTrainBeans = aTrainBeans;
	}

	@Override
	public int getCount() {
		return aTrainBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return aTrainBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		//1、设置ViewHolder  
        ViewHolder viewHolder = null;
        if (convertView == null) {
        	viewHolder = new ViewHolder();
            //2、得到布局对象  
            convertView = inflater.inflate(R.layout.anx_atrain_list_item, null);
            //3、得到控件对象
            viewHolder.aTrainHeadImage = (NetworkImageView)convertView.findViewById(R.id.iv_atrain_head);
            viewHolder.aTrainName = (TextView)convertView.findViewById(R.id.tv_atrain_name);
            viewHolder.aTrainSummary = (TextView)convertView.findViewById(R.id.tv_atrain_summary);
            // Holder fields belonging to the other types stay null on this row, so each binding
            // branch below reads only the fields its own type filled in here.
            if ("teacher".equals(type)) {
				convertView.findViewById(R.id.tv_atrain_head).setVisibility(View.GONE);
				convertView.findViewById(R.id.tv_atrain_update_time).setVisibility(View.GONE);
				convertView.findViewById(R.id.tv_atrain_course_address).setVisibility(View.GONE);
				viewHolder.aTrainCourse = (TextView)convertView.findViewById(R.id.tv_atrain_course);
				viewHolder.aTrainSummary.setMaxLines(3);
			} else if("course".equals(type) || "follow_course".equals(type)){
				convertView.findViewById(R.id.tv_atrain_head).setVisibility(View.GONE);
				convertView.findViewById(R.id.tv_atrain_course).setVisibility(View.GONE);
				viewHolder.aTrainCourseAdress = (TextView)convertView.findViewById(R.id.tv_atrain_course_address);
				viewHolder.aTrainCourseAdress.setVisibility(View.VISIBLE);
				viewHolder.aTrainUpdateTime = (TextView)convertView.findViewById(R.id.tv_atrain_update_time);
				viewHolder.aTrainSummary.setMaxLines(2);
			}
            
            convertView.setTag(viewHolder);
        } else {
        	viewHolder = (ViewHolder)convertView.getTag();
        }
        //4、设置数据
        ATrainBean aTrainBean = aTrainBeans.get(position);
        // A null bean leaves the recycled row showing its earlier content.
        if (aTrainBean != null) {
        	// The same stock head drawable serves as both the loading and the error image.
        	viewHolder.aTrainHeadImage.setDefaultImageResId(R.drawable.anx_default_head);
        	viewHolder.aTrainHeadImage.setErrorImageResId(R.drawable.anx_default_head);
        	
        	String uri = "http://img.my.csdn.net/uploads/201407/26/1406383299_197.jpg";
        	viewHolder.aTrainHeadImage.setImageUrl(uri, BaseApplication.getImageLoader());
        	
        	if ("teacher".equals(type)) {
        		viewHolder.aTrainCourse.setText(aTrainBean.getCourse());
			} else if("follow_course".equals(type)){
				viewHolder.aTrainCourseAdress.setText("地点：" +aTrainBean.getAddress());
        		// Binding writes onPeriod into the list's own bean, so code that reads the bean
        		// later sees the value set by the row's most recent bind.
        		aTrainBean.setOnPeriod(false);
				String time = aTrainBean.getAnUpdateTime();
				long checkInTime;
				// A null time, a time without '.', or a string that fails to parse all land in the
				// catch, which falls back to the current time in milliseconds.
				try {
					checkInTime = DateUtil.str2Millis(time.substring(0, time.lastIndexOf('.')));
				} catch (Exception e) {
					checkInTime = DATE.getNowTimeInMillis();
				}
		        // checkInTime is turned from milliseconds into seconds and the period is
		        // multiplied by 60, so 1,500,000 ms with a period of 45 pass 1500 and 2700. The
		        // branches below treat "now" and "gone" specially and show any other result
		        // followed by 后开课.
		        String course_time = DateUtil.converTimeWithDay(checkInTime / 1000, aTrainBean.getPeriod()*60);
		        if ("now".equals(course_time)) {
		        	aTrainBean.setOnPeriod(true);
					viewHolder.aTrainUpdateTime.setText(R.string.anx_scan_enter);
					viewHolder.aTrainUpdateTime.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.anx_goto_pressed, 0);
				} else if ("gone".equals(course_time)) {
					viewHolder.aTrainUpdateTime.setText("课程已结束");
					viewHolder.aTrainUpdateTime.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
				} else {
					viewHolder.aTrainUpdateTime.setText(course_time+ "后开课" );
					viewHolder.aTrainUpdateTime.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
				}
				
				aTrainBean.setOnPeriod(true);
				viewHolder.aTrainUpdateTime.setText(R.string.anx_scan_enter);
				viewHolder.aTrainUpdateTime.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.anx_goto_pressed, 0);
			} else if("course".equals(type)){
				viewHolder.aTrainCourseAdress.setText("地点：" +aTrainBean.getAddress());
				aTrainBean.setOnPeriod(false);
				String time = aTrainBean.getAnUpdateTime();
				try {
					time = time.substring(0, time.lastIndexOf('.'));
				} catch (Exception e) {
				}
				viewHolder.aTrainUpdateTime.setText(time);
			}
        	
        	// Name and summary are set for every type, including ones the branches above ignore.
        	viewHolder.aTrainName.setText(aTrainBean.getAnTitle());
        	viewHolder.aTrainSummary.setText(aTrainBean.getAnSummary());
		}
        
        return convertView;
	}
	
	public class ViewHolder {
		
		public NetworkImageView aTrainHeadImage;
		public TextView aTrainName;
		public TextView aTrainHead;
		public TextView aTrainCourse;
		public TextView aTrainSummary;
		public TextView aTrainCourseAdress;
		public TextView aTrainUpdateTime;
	}

}
