/*
 * Shows a training screen with three swipeable tabs, a teacher tab and two course tabs, kept in
 * step by a PagerSlidingTabStrip. The title bar goes back, shows a "no messages" toast, or opens
 * the shared search screen with search_type set to train. A loading dialog is built here and
 * dismissed on destroy if it is still showing.
 */
package com.android.anxing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.Toast;

import com.android.anxing.R;
import com.android.anxing.adapter.TabAdapter;
import com.android.anxing.base.BaseActivity;
import com.android.anxing.callback.CallBackListener;
import com.android.anxing.dialog.LoadingDialog;
import com.android.anxing.fragment.ACourseFragment;
import com.android.anxing.fragment.ATeacherFragment;
import com.android.anxing.utils.UIUtil;
import com.android.anxing.view.TitleView;
import com.astuetz.PagerSlidingTabStrip;

public class TrainActivity extends BaseActivity{
	
	protected static final String TAG =  "TrainActivity";
	/**
	 * Message code that makes the handler call notifyDataSetChanged on the tab adapter.
	 */
	private static final int MSG_UPDATE_VIEW = 300;
	private TitleView titleView;
	private PagerSlidingTabStrip indicator;
	private ViewPager viewPager;
	private TabAdapter adapter;
	private LoadingDialog loadingDialog;
	
	/**
	 * Built on the thread that creates the activity, so handleMessage runs there too.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_UPDATE_VIEW:
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.anx_activity_train);
		initSystemBar(R.color.anx_title_view_bg);
		initView();
		initData();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void initView() {
		titleView = (TitleView)findViewById(R.id.include_activity_train_title);
		titleView.setCallback(titleCallback);
		indicator = (PagerSlidingTabStrip) findViewById(R.id.id_activity_train_tab);
		// 14sp is turned into pixels using the screen density and then cut to an int: at a density
		// of 2.0 this gives 28.
		indicator.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
		viewPager = (ViewPager) findViewById(R.id.vp_activity_train_pager);
		adapter = new TabAdapter(getSupportFragmentManager());
		// Tabs appear in the order they are added. The second and third tabs are separate
		// ACourseFragment instances.
		adapter.addItem(new ATeacherFragment(), "讲师信息");
		adapter.addItem(new ACourseFragment(), "课程信息");
		adapter.addItem(new ACourseFragment(), "培训开班");
		viewPager.setAdapter(adapter);
		// Must follow setAdapter, because the strip takes its tab titles from the pager's adapter.
		indicator.setViewPager(viewPager);
		loadingDialog = new LoadingDialog(this, "正在加载数据");
	}

	@Override
	protected void initData() {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dismissing a dialog that is still showing keeps its window from outliving the activity.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
	
	private CallBackListener titleCallback = new CallBackListener() {
		
		@Override
		public void onImageViewLeftClick(View v) {
			super.onImageViewLeftClick(v);
			finish();
		}

		@Override
		public void onImageViewRightClick(View v) {
			UIUtil.showToastSafe("暂无消息", TrainActivity.this, Toast.LENGTH_SHORT);
		}

		@Override
		public void onImageViewRightSClick(View v) {
			Intent intent = new Intent(TrainActivity.this, PublicSearchActivity.class);
			intent.putExtra("search_type", "train");
			startActivity(intent);
		}
	};
}
