/*
 * Lists TipsBean entries as rows with a title, an optional reason line, a signed amount and a
 * time. The amount's sign and colour come from the bean's type code. The colour is read through
 * the stored Context, which the first constructor receives directly and the second takes from the
 * inflater. Views are inflated once per new row and cached in a ViewHolder tag.
 */
package com.android.anxing.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.anxing.R;
import com.android.anxing.bean.TipsBean;

import java.util.List;

public class TipsAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<TipsBean> tipsBeans;
	/**
	 * Used only to look up colour resources in getView.
	 */
	private Context context;
	
	public TipsAdapter(Context context,LayoutInflater inflater,List<TipsBean> tipsBeans) {
		this.context = context;
		this.inflater = inflater;
		this.tipsBeans = tipsBeans;
	}
	
	/**
	 * Takes the context from the inflater, since getView reads colours through it. The list is
	 * left unset, and setMsgList must supply it.
	 */
	public TipsAdapter(LayoutInflater inflater, long columnId, int msgSize) {
		this.inflater = inflater;
		this.context = inflater.getContext();
	}
	
	/**
	 * Replaces the list reference and does not refresh anything by itself.
	 */
	public void setMsgList(List<TipsBean> tipsBeans) {
		this.tipsBeans = tipsBeans;
	}

	@Override
	public int getCount() {
		// Fails with a null list, so the list must be set before the adapter is attached.
		return tipsBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return tipsBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		//1、设置ViewHolder  
        ViewHolder viewHolder = null;
        // Reused rows take their four views from the tag, and only new rows pay for inflation and
        // lookups.
        if (convertView == null) {
        	viewHolder = new ViewHolder();
            //2、得到布局对象  
            convertView = inflater.inflate(R.layout.anx_my_tips_item, null);
            //3、得到控件对象
            viewHolder.tipsTitle = (TextView)convertView.findViewById(R.id.tv_tips_item_title);
            viewHolder.tipsSummary = (TextView)convertView.findViewById(R.id.tv_tips_item_reason);
            viewHolder.tipsTime = (TextView)convertView.findViewById(R.id.tv_tips_item_time);
            viewHolder.tipsMoney = (TextView)convertView.findViewById(R.id.tv_tips_item_num);
            convertView.setTag(viewHolder);
        } else {
        	viewHolder = (ViewHolder)convertView.getTag();
        }
        //4、设置数据  
        TipsBean tipsBean = tipsBeans.get(position);
        // With a null bean nothing is rebound, so the recycled row keeps its old title, amount and
        // colour.
        if (tipsBean != null) {
        	viewHolder.tipsTitle.setText(tipsBean.getAnSummary());
        	// The reason view shows a non-empty title and is hidden otherwise, also on a recycled
        	// row that showed an earlier one.
        	if (!TextUtils.isEmpty(tipsBean.getAnTitle())) {
        		viewHolder.tipsSummary.setVisibility(View.VISIBLE);
        		viewHolder.tipsSummary.setText(tipsBean.getAnTitle());
			} else {
				viewHolder.tipsSummary.setVisibility(View.GONE);
			}
        	int type = tipsBean.getType();
        	// Type 1 shows a green "+" amount, type 2 a red "-" amount, and any other code shows
        	// "--" in red; for example, type 2 with money 5 shows "-5". Each branch sets its own
        	// colour, so a recycled row never keeps the previous row's green or red.
        	if (type == 1) {
        		viewHolder.tipsMoney.setText("+"+ tipsBean.getMoney());
        		viewHolder.tipsMoney.setTextColor(context.getResources().getColor(R.color.anx_green_7AB900));
			} else if(type == 2){
				viewHolder.tipsMoney.setText("-" + tipsBean.getMoney());
				viewHolder.tipsMoney.setTextColor(context.getResources().getColor(R.color.anx_red_title_FE0042));
			} else {
				viewHolder.tipsMoney.setText("--");
				viewHolder.tipsMoney.setTextColor(context.getResources().getColor(R.color.anx_red_title_FE0042));
			}
        	// Everything from the last '.' on is dropped, so "x.y.0" shows as "x.y". With no '.'
        	// or a null time, the exception is swallowed and the value is shown unchanged.
        	String time = tipsBean.getAnUpdateTime();
        	try {
        		time = time.substring(0, time.lastIndexOf('.'));
			} catch (Exception e) {
			}
        	viewHolder.tipsTime.setText(time);
		}
        return convertView;
	}
	
	public class ViewHolder {
		
		public TextView tipsTitle;
		public TextView tipsSummary;
		public TextView tipsMoney;
		public TextView tipsTime;
	}

}
