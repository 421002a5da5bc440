/*
 * Drop-down list of strings shown in a PopupWindow. A tap reports the row's position to
 * PopMenuClickListener and then closes the menu. Both constructors copy the items into itemList,
 * record the longest item, and call initView, which builds the window and fixes its height.
 * itemList is shared with PopAdapter, which reads it live on every getView.
 */
package com.android.anxing.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.anxing.R;
import com.android.anxing.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class PopMenu implements AdapterView.OnItemClickListener {

	private PopupWindow popupWindow;
	private ListView listView;
	private ArrayList<String> itemList;
	private Context context;
	private PopMenuClickListener popMenuClickListener;
	private TextView wrapText;
	
	/**
	 * The longest item is measured by character count, not drawn width. It stays null when the
	 * menu starts empty.
	 */
	private String popMaxString=null;
	
	public interface PopMenuClickListener {
		//得到点击事件之后在popmenu中处理
		public void onPopMenuClick(int pos);
	}

	public void setPopMenuClickListener(PopMenuClickListener popMenuClickListener) {
		this.popMenuClickListener=popMenuClickListener;
	}

	public PopMenu(Context context, List<String> item) {
		this.context = context;
		if (null != item && item.size() > 0) {
			itemList = new ArrayList<String>(item.size());
			itemList.addAll(item);
			int count=item.size();
			popMaxString=item.get(0);
			// Only a strictly longer item replaces the current one, so the first of several
			// equal-length items is kept.
			for(int i=0;i<count-1;i++){
				if(popMaxString.length()<item.get(i+1).length()){
					popMaxString=item.get(i+1);
				}
			}
		} else
			itemList = new ArrayList<String>(5);
		initView();
	}

	public PopMenu(Context context, String... item) {
		this.context = context;
		if (null != item && item.length > 0) {
			itemList = new ArrayList<String>(item.length);
			// addItems appends to itemList, which is why the list is created just before this
			// call.
			addItems(item);
			int count=item.length;
			popMaxString=item[0];
			for(int i=0;i<count-1;i++){
				if(popMaxString.length()<item[i+1].length()){
					popMaxString=item[i+1];
				}
			}
		} else
			itemList = new ArrayList<String>(5);
		initView();
	}

	private void initView() {
		/* 定义弹出式菜单显示的内容 */
		View view = LayoutInflater.from(context).inflate(R.layout.anx_popmenu,
				null);

		wrapText= (TextView) view.findViewById(R.id.wrap_text);
		wrapText.setText(popMaxString);
		listView = (ListView) view.findViewById(R.id.popup_listView);
		PopAdapter popAdapter = new PopAdapter();
		listView.setAdapter(popAdapter);
		listView.setFocusableInTouchMode(true);
		listView.setFocusable(true);
		listView.setOnItemClickListener(this);
		/* 定义PopupWindow 弹出式菜单的宽度和高度 */
		int totalHeight = 0;
		// Each row is inflated and measured with UNSPECIFIED specs to get its natural height,
		// because the list has not been laid out yet.
		for (int i = 0; i < itemList.size(); i++) {
			View itemView = popAdapter.getView(i, null, listView);
			itemView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			// 统计所有子项的总高度
			totalHeight += itemView.getMeasuredHeight();
		}

		// Example: three 40px rows with a 1px divider give 120 + 3 + 10 = 133. The window uses
		// that height unless it reaches half of UIUtil.windowHeight, which becomes the cap.
		totalHeight += (listView.getDividerHeight() * (popAdapter.getCount())+10);
		if(totalHeight<UIUtil.windowHeight/2){
			popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
					totalHeight);
		}else{
			popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
					UIUtil.windowHeight/2);
		}

		/* 设置背景图片，可以使用自定义的背景，使INFO更漂亮 */
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
	}

	/**
	 * 添加多个菜单项
	 * @param item  菜单项,
	 */
	public void addItems(String[] item) {
		for (String s : item)
			itemList.add(s);
	}

	/**
	 * 添加单个菜单项
	 */
	public void addItem(String item) {
		// Changes the list only; the window height fixed in initView is not recomputed.
		itemList.add(item);
	}

	public void showAsDropDown(View parent) {
		// The focus and outside-touch flags are set after the window is already shown, so the
		// closing update() is what applies them.
		popupWindow.showAsDropDown(parent);
		// 使其聚集
		popupWindow.setFocusable(true);
		// 设置允许在外点击消失
		popupWindow.setOutsideTouchable(true);
		// 刷新状态
		popupWindow.update();
	}
	
	
	public void showAsDropRight(View parent) {
		int[] location = new int[2];
		parent.getLocationOnScreen(location);
		
		// Works in absolute screen coordinates with NO_GRAVITY. x subtracts popupWindow.getWidth()
		// from the anchor's right edge, and y puts the menu's top at the anchor's bottom.
		popupWindow.showAtLocation(parent,
				Gravity.NO_GRAVITY, location[0]+parent.getWidth()-popupWindow.getWidth(), location[1]+parent.getHeight());
		// 使其聚集
		popupWindow.setFocusable(true);
		// 设置允许在外点击消失
		popupWindow.setOutsideTouchable(true);
		// 刷新状态
		popupWindow.update();
	}
	
	public void dismiss() {
		// 隐藏菜单
		if (popupWindow != null)
			popupWindow.dismiss();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Throws if no listener was set. position indexes itemList directly.
		popMenuClickListener.onPopMenuClick(position);
		dismiss();
	}

	private final class PopAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return itemList.size();
		}

		@Override
		public Object getItem(int position) {
			return itemList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// Rows are reused through the holder stored as the view tag, so only new rows pay for
			// inflation and findViewById.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.anx_pomenu_item, null);
				viewHolder = new ViewHolder();
				convertView.setTag(viewHolder);
				viewHolder.groupItem = (TextView) convertView
						.findViewById(R.id.textView);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.groupItem.setText(itemList.get(position));
			return convertView;
		}

		private final class ViewHolder {
			TextView groupItem;
		}

	}

}
