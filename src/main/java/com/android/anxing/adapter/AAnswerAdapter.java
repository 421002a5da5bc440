/*
 * Binds AAnswerBean items to answer rows, showing name, summary and a trimmed time. Each row shows
 * either a best-answer button or a chat button. If the bean reports that the answer belongs to the
 * user's own question, the best-answer button is shown, with a label and background that show
 * whether this answer is already marked best; otherwise the chat button is shown. Whichever button
 * is visible stores the row position in its tag and sends clicks to the AdapterItemClickCallback
 * set through setItemCallback. Rows are recycled through a ViewHolder kept in the row tag.
 */
package com.android.anxing.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.android.anxing.R;
import com.android.anxing.bean.AAnswerBean;
import com.android.anxing.callback.AdapterItemClickCallback;

import java.util.List;

/**
 * 我收到回答 Adapter
 * 
 * */
public class AAnswerAdapter extends BaseAdapter implements View.OnClickListener{

	/**
	 * Backing rows; the single-argument constructor leaves this unset, so setMsgList must provide
	 * a list before the adapter is shown.
	 */
	private List<AAnswerBean> aAnswerBeans;
	private LayoutInflater inflater;
	private Context context;
	private AdapterItemClickCallback callback;
	public AAnswerAdapter(Context context,LayoutInflater inflater,
			List<AAnswerBean> aAnswerBeans) {
		super();
		this.context = context;
		this.inflater = inflater;
		this.aAnswerBeans = aAnswerBeans;
	}

	public AAnswerAdapter(LayoutInflater inflater) {
		super();
		this.inflater = inflater;
	}

	public void setMsgList(List<AAnswerBean> aAnswerBeans) {
		this.aAnswerBeans = aAnswerBeans;
	}
	
	public void setItemCallback(AdapterItemClickCallback callback) {
		this.callback = callback;
	}

	@Override
	public int getCount() {
		return aAnswerBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return aAnswerBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Inflate and cache child views only for a fresh row; a recycled row brings its ViewHolder
		// in the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater
					.inflate(R.layout.anx_aanswer_list_item, null);
			viewHolder.aAnswerName = (TextView) convertView
					.findViewById(R.id.tv_aanswer_name);
			viewHolder.aAnswerSummary = (TextView) convertView
					.findViewById(R.id.tv_aanswer_summary);
			viewHolder.aAnswerTime = (TextView) convertView
					.findViewById(R.id.tv_aanswer_time);
			viewHolder.aAnswerBest = (Button) convertView
					.findViewById(R.id.btn_aanswer_set_best);
			viewHolder.aAnswerChat = (Button) convertView
					.findViewById(R.id.btn_aanswer_chat);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		AAnswerBean aAnswerBean = aAnswerBeans.get(position);

		if (aAnswerBean != null) {
			// A null or empty name is replaced by a generic site-user label.
			viewHolder.aAnswerName
					.setText(TextUtils.isEmpty(aAnswerBean
							.getName()) ? "网站用户"
							: aAnswerBean.getName());
			viewHolder.aAnswerSummary.setText(aAnswerBean.getAnSummary());
			
			String time = aAnswerBean.getTime();
			// Drops the part from the last dot onward, e.g. 10:20:30.0 becomes 10:20:30; if there
			// is no dot or the time is null, the exception is swallowed and the value is shown as
			// it was.
			try {
				time = time.substring(0, time.lastIndexOf('.'));
			} catch (Exception e) {

			}
			viewHolder.aAnswerTime.setText(time);
			
			// Both branches set the visibility of both buttons, because a recycled row may come
			// from the other case.
			if (aAnswerBean.getMyAdvisory()) {
				// 我的咨询，添加最佳答案
				viewHolder.aAnswerChat.setVisibility(View.GONE);
				viewHolder.aAnswerBest.setVisibility(View.VISIBLE);

				// The position tag is how the click handler learns which answer the button belongs
				// to.
				viewHolder.aAnswerBest.setTag(position);
				viewHolder.aAnswerBest.setOnClickListener(this);

				// An answer already marked best gets the best-answer label and the normal
				// background; any other answer gets the set-best label and the cancel background.
				if (aAnswerBean.getBest()) {
					viewHolder.aAnswerBest.setText(R.string.anx_best_answer);
					viewHolder.aAnswerBest
							.setBackgroundResource(R.drawable.anx_follow_normal);
				} else {
					viewHolder.aAnswerBest.setText(R.string.anx_set_best_answer);
					viewHolder.aAnswerBest
							.setBackgroundResource(R.drawable.anx_follow_cancel);
				}
			} else {
				// The chat button is shown and the best-answer button hidden, also on a row recycled
				// from the user's own question. It carries the row position in the same way.
				viewHolder.aAnswerChat.setVisibility(View.VISIBLE);
				viewHolder.aAnswerBest.setVisibility(View.GONE);
				viewHolder.aAnswerChat.setTag(position);
				viewHolder.aAnswerChat.setOnClickListener(this);
			}
		}

		return convertView;
	}

	@Override
	public void onClick(View v) {
		// The best-answer and chat buttons share this handler; the view passed on, with its id and
		// position tag, is what identifies the tapped button and row.
		callback.itemClick(v);
	}

	public class ViewHolder {
		public TextView aAnswerName;
		public TextView aAnswerSummary;
		public TextView aAnswerTime;
		public TextView aAnswerMenbers;
		public Button aAnswerBest;
		public Button aAnswerChat;
	}

}
