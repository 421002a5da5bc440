/*
 * Shows advisories in five tabbed pages under a sliding tab strip, and links to posting a new
 * advisory and to search. On creation it installs baseHandler on the SDK and shows a loading
 * dialog. If the SDK already holds advisories, it builds the tabs at once. Otherwise it requests
 * the list and builds the tabs when handleRestfulResult sees startGetAdvisoryList succeed.
 * Building the tabs replaces the pager's adapter and signals the local handler, which hides the
 * dialog and refreshes the pages. The visible page index is tracked so that activity results reach
 * that page's fragment.
 */
package com.android.anxing.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Toast;

import com.android.anxing.R;
import com.android.anxing.adapter.TabAdapter;
import com.android.anxing.base.BaseActivity;
import com.android.anxing.base.BaseApplication;
import com.android.anxing.callback.CallBackListener;
import com.android.anxing.dialog.LoadingDialog;
import com.android.anxing.fragment.AAdvisoryFragment;
import com.android.anxing.utils.LogUtils;
import com.android.anxing.utils.UIUtil;
import com.android.anxing.view.TitleView;
import com.astuetz.PagerSlidingTabStrip;
import com.dorvadex.android.service.IotSdk;

public class AdvisoryActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener {

	protected static final String TAG = "AdvisoryActivity";
	private Context context;
	private PagerSlidingTabStrip indicator;
	private TabAdapter adapter;
	private int currentPosition = 0;
	private ViewPager viewPager;
	/**
	 * Sent from initList to ask the handler to hide the loading dialog and refresh the adapter.
	 */
	private static final int MSG_UPDATE_VIEW = 300;
	/**
	 * Tab titles in page order; initList indexes this array by page number, so it needs at least
	 * as many entries as the pages it builds.
	 */
	private String[] column = { "推荐", "热点", "主题", "发现", "小组" };
	private IotSdk iotSdk = BaseApplication.getInstance().getIotSdk();
	private TitleView titleView;
	private LoadingDialog loadingDialog;
	/**
	 * Created on the main thread when the activity object is built, so the messages it receives
	 * are handled on that thread.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_UPDATE_VIEW:

				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}

				break;

			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.anx_activity_advisory);
		this.initSystemBar(R.color.anx_title_view_bg);

		context = this;
		if (iotSdk != null) {
			iotSdk.setHandler(baseHandler);
		} else {
			// Without the SDK there is nothing to load, and initData calls it unchecked.
			finish();
			return;
		}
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
		titleView = (TitleView) findViewById(R.id.include_activity_advisory_title);
		titleView.setCallback(titleCallback);
		indicator = (PagerSlidingTabStrip) findViewById(R.id.id_activity_advisory_tab);
		// Converts 14sp to pixels for the strip; e.g. a scaled density of 2.0 gives 28 pixels.
		indicator.setTextSize((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, 14, getResources()
						.getDisplayMetrics()));
		viewPager = (ViewPager) findViewById(R.id.vp_activity_advisory_pager);
		// An empty adapter is set first so the pager has one before any data arrives; initList
		// later replaces it with a filled one.
		adapter = new TabAdapter(getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		// Page changes reach this activity through the strip, so currentPosition follows the
		// visible tab.
		indicator.setOnPageChangeListener(this);

		loadingDialog = new LoadingDialog(AdvisoryActivity.this, "正在加载数据");
	}

	@Override
	protected void initData() {
		loadingDialog.show();
		// A nonzero count means the SDK already holds a fetched list, so no request is made and
		// the tabs are built directly.
		if (iotSdk.restfulGetAdvisoryNum() > 0) {
			initList();
		} else {
			postRunnable(new Runnable() {
				@Override
				public void run() {
					iotSdk.restfulStartGetAdvisoryList();
				}
			});
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		// Clearing queued messages and nulling the handler stops a pending MSG_UPDATE_VIEW from
		// touching views after destruction; initList checks for null before sending.
		handler.removeCallbacksAndMessages(null);
		handler = null;
	}

	@Override
	protected void handleRestfulResult(String atCmd, String atResult) {
		LogUtils.v(TAG, "handle get cmd = " + atCmd + " , result = " + atResult);

		if (!TextUtils.isEmpty(atCmd) && !TextUtils.isEmpty(atResult)) {
			Activity activity = getCurrentActivity();
			if (activity instanceof AdvisoryActivity) {
				// Only the list-fetch command is handled. A success that yields no advisories
				// shows a toast and hides the dialog instead of building tabs.
				if (atCmd.equals("startGetAdvisoryList")) {
					if (atResult.equals("SUCCEED")) {
						if (iotSdk.restfulGetAdvisoryNum() > 0) {
							initList();
						} else {
							UIUtil.showToastSafe("没有咨询",
									BaseApplication.getInstance(), Toast.LENGTH_SHORT);
							LogUtils.d(TAG, "getAdvisory no data!!!");
							if (loadingDialog.isShowing()) {
								loadingDialog.dismiss();
							}
						}
					} else if (atResult.equals("ERROR")) {
						UIUtil.showToastSafe("获取咨询列表失败",
								BaseApplication.getInstance(), Toast.LENGTH_SHORT);
						if (loadingDialog.isShowing()) {
							loadingDialog.dismiss();
						}
					}
				}
			}
		}
	}

	private CallBackListener titleCallback = new CallBackListener() {

		@Override
		public void onImageViewLeftClick(View view) {
			super.onImageViewLeftClick(view);
			finish();
		}

		@Override
		public void onImageViewRightClick(View view) {
			super.onImageViewRightClick(view);
			Intent intent = new Intent(context, AddAdvisoryActivity.class);
			startActivity(intent);
		}

		@Override
		public void onImageViewLeftSClick(View view) {
			Intent intent = new Intent(AdvisoryActivity.this,
					PublicSearchActivity.class);
			intent.putExtra("search_type", "advisory");
			startActivity(intent);
		}

		@Override
		public void onImageViewRightSClick(View view) {
			UIUtil.showToastSafe("暂无消息", AdvisoryActivity.this, Toast.LENGTH_SHORT);
		}
	};

	private void initList() {
		LogUtils.d(TAG, "init list start");
		// Fixed page count; each page gets its own AAdvisoryFragment built with its index and
		// titled from column.
		int columnNum = 5;
		if (columnNum > 0) {
			adapter = new TabAdapter(getSupportFragmentManager());
			for (int i = 0; i < columnNum; i++) {
				adapter.addItem(new AAdvisoryFragment(i), column[i]);
			}
			LogUtils.d(TAG, "init list mm");
			// The strip is bound after the new adapter is set, so it takes its titles from the new
			// adapter.
			viewPager.setAdapter(adapter);
			indicator.setViewPager(viewPager);
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			if (handler != null) {
				handler.sendEmptyMessage(MSG_UPDATE_VIEW);
			}
		}

		LogUtils.d(TAG, "init list end");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results go only to the fragment on the visible page, as tracked by onPageSelected, once
		// the tabs have loaded.
		if (adapter.getCount() > currentPosition) {
			Fragment fragment = adapter.getItem(currentPosition);
			fragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Stored for onActivityResult, which forwards results to the fragment at this index.
		currentPosition = position;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

}
