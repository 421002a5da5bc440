/*
 * Binds a list of AAdvisoryBean items to list rows, showing reward, title, summary, asker, answer
 * count and a trimmed time for each row. The caller supplies the list through the first
 * constructor or setMsgList, and may register an AdapterItemClickCallback through setItemCallback.
 * getView reuses recycled rows through a ViewHolder kept in the row's tag. The answer view in each
 * row stores its row position in its tag and forwards clicks through onClick to the callback.
 */
package com.android.anxing.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.anxing.R;
import com.android.anxing.bean.AAdvisoryBean;
import com.android.anxing.callback.AdapterItemClickCallback;

import java.util.List;

/**
 * 咨询列表Adapter
 * 
 * */
public class AAdvisoryAdapter extends BaseAdapter implements View.OnClickListener {

	/**
	 * Backing rows; the second constructor leaves this unset, so setMsgList must supply a list
	 * before getCount or getView runs.
	 */
	private List<AAdvisoryBean> aAdvisoryBeans;
	private LayoutInflater inflater;
	private AdapterItemClickCallback callback;

	public AAdvisoryAdapter(LayoutInflater inflater,
			List<AAdvisoryBean> aAdvisoryBeans) {
		super();
		this.inflater = inflater;
		this.aAdvisoryBeans = aAdvisoryBeans;
	}

	public AAdvisoryAdapter(LayoutInflater inflater, long columnId, int msgSize) {
		super();
		this.inflater = inflater;
	}

	public void setMsgList(List<AAdvisoryBean> aAdvisoryBeans) {
		this.aAdvisoryBeans = aAdvisoryBeans;
	}
	
	public void setItemCallback(AdapterItemClickCallback callback) {
		this.callback = callback;
	}

	@Override
	public int getCount() {
		return aAdvisoryBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return aAdvisoryBeans.get(position);
	}

	/**
	 * The id is just the row position, so it does not stay with an item when the list changes.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A row is inflated only when there is nothing to recycle; the looked-up views are cached
		// in the tag so later rebinds skip findViewById.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.anx_aadvisory_list_item,
					null);
			viewHolder.aAdvisoryTips = (TextView) convertView
					.findViewById(R.id.tv_aadvisory_tips);
			viewHolder.aAdvisoryTitle = (TextView) convertView
					.findViewById(R.id.tv_aadvisory_title);
			viewHolder.aAdvisorySummary = (TextView) convertView
					.findViewById(R.id.tv_aadvisory_summary);
			viewHolder.aAdvisoryMenbers = (TextView) convertView
					.findViewById(R.id.tv_aadvisory_menbers);
			viewHolder.aAdvisoryUser = (TextView) convertView
					.findViewById(R.id.tv_aanswer_detail_name);
			viewHolder.aAdvisoryTime = (TextView) convertView
					.findViewById(R.id.tv_aadvisory_time);
			viewHolder.aAdvisoryAnswer = (TextView) convertView
					.findViewById(R.id.tv_aadvisory_answer);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		AAdvisoryBean aAdvisoryBean = aAdvisoryBeans.get(position);

		if (aAdvisoryBean != null) {
			// A reward of 0 clears the text explicitly, because a recycled row may still show the
			// previous item's reward.
			if (aAdvisoryBean.getTips() == 0) {
				viewHolder.aAdvisoryTips.setText("");
			} else {
				viewHolder.aAdvisoryTips.setText("[悬赏: "
						+ aAdvisoryBean.getTips() + "] ");
			}
			viewHolder.aAdvisoryTitle.setText(aAdvisoryBean.getAnTitle());
			viewHolder.aAdvisorySummary.setText(aAdvisoryBean.getAnSummary());
			// A null or empty user id falls back to a generic site-user label.
			viewHolder.aAdvisoryUser
					.setText(TextUtils.isEmpty(aAdvisoryBean.getUserId()) ? "网站用户"
							: aAdvisoryBean.getUserId());
			viewHolder.aAdvisoryMenbers.setText(aAdvisoryBean.getMembers()
					+ " 人回答");
			String time = aAdvisoryBean.getTime();
			// Cuts from the last dot onward, so 10:20:30.0 becomes 10:20:30; with no dot,
			// lastIndexOf gives -1, substring throws, and the untouched string is shown.
			try {
				time = time.substring(0, time.lastIndexOf('.'));
			} catch (Exception e) {

			}
			viewHolder.aAdvisoryTime.setText(time);
			// The position tag lets the click callback find the tapped item from the view alone.
			viewHolder.aAdvisoryAnswer.setOnClickListener(this);
			viewHolder.aAdvisoryAnswer.setTag(position);
		}

		return convertView;
	}

	@Override
	public void onClick(View v) {
		if (callback != null) {
			callback.itemClick(v);
		}
	}

	public class ViewHolder {
		public TextView aAdvisoryTips;
		public TextView aAdvisoryTitle;
		public TextView aAdvisorySummary;
		public TextView aAdvisoryMenbers;
		public TextView aAdvisoryTime;
		public TextView aAdvisoryUser;
		public TextView aAdvisoryAnswer;
	}

}
