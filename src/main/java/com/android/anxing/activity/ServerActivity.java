/*
 * Shows server columns as swipeable tabs, one AServerFragment per column id from the IotSdk. It
 * follows the same load path as the scheme screen: initView installs an empty adapter, and
 * initData builds the tabs from columns already held or posts a list request. handleRestfulResult
 * then builds them when that request reports SUCCEED. A loading dialog covers the wait. The tab
 * chosen through onPageSelected is the one that receives activity results.
 */
package com.android.anxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.android.anxing.R;
import com.android.anxing.adapter.TabAdapter;
import com.android.anxing.base.BaseActivity;
import com.android.anxing.base.BaseApplication;
import com.android.anxing.callback.CallBackListener;
import com.android.anxing.dialog.LoadingDialog;
import com.android.anxing.fragment.AServerFragment;
import com.android.anxing.utils.LogUtils;
import com.android.anxing.utils.UIUtil;
import com.android.anxing.view.TitleView;
import com.astuetz.PagerSlidingTabStrip;
import com.dorvadex.android.service.IotSdk;

public class ServerActivity extends BaseActivity implements ViewPager.OnPageChangeListener{

	protected static final String TAG = "ServerActivity";
	/**
	 * Sent by initList to make the handler refresh the adapter after the new tabs are set.
	 */
	private static final int MSG_UPDATE_VIEW = 300;
	
	private TitleView titleView;
	private PagerSlidingTabStrip indicator;
	private ViewPager viewPager;
	private TabAdapter adapter;
	private int currentPosition = 0;
	private LoadingDialog loadingDialog;
	
	/**
	 * Fetched once at construction; a null value makes onCreate finish before any view is built.
	 */
	private IotSdk iotSdk = BaseApplication.getInstance().getIotSdk();
	
	/**
	 * onDestroy empties and nulls this handler, so initList sends to it only while it is non-null.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch(msg.what){
			case MSG_UPDATE_VIEW:
				if (adapter != null){
					adapter.notifyDataSetChanged();
				}
				break;
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.anx_activity_common);
		initSystemBar(R.color.anx_title_view_bg);
		if (iotSdk != null){
			iotSdk.setHandler(baseHandler);
		}else{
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
	};
	
	@Override
	protected void onResume() {
		super.onResume();
	};
	
	@Override
	protected void initView() {
		titleView = (TitleView) findViewById(R.id.include_activity_common_title);
		titleView.titleMiddleBtn.setText(R.string.anx_server);
		titleView.setCallback(titleCallback);
		indicator = (PagerSlidingTabStrip) findViewById(R.id.id_activity_common_tab);
		viewPager = (ViewPager) findViewById(R.id.vp_activity_common_pager);
		// Placeholder adapter so the pager is never without one; initList swaps in the filled one.
		adapter = new TabAdapter(getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		// The tab strip forwards page changes here, which keeps currentPosition in step with the
		// visible tab.
		indicator.setOnPageChangeListener(this);
		loadingDialog = new LoadingDialog(this, "正在加载数据");
	}

	@Override
	protected void initData() {
		// Covers both the immediate build and the wait for the list request.
		loadingDialog.show();
		if (iotSdk.restfulGetServerColumnNum() > 0){
			initList();
		}else{
			// With no cached columns the list is requested; its result arrives as command
			// startGetServerList.
			postRunnable(new Runnable() {
				
				@Override
				public void run() {
					iotSdk.restfulStartGetServerList();
				}
			});
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (loadingDialog != null && loadingDialog.isShowing())
			loadingDialog.dismiss();
		// Pending update messages are removed so none runs after the activity is gone.
		handler.removeCallbacksAndMessages(null);
		handler = null;
	}
	
	@Override
	protected void handleRestfulResult(String atCmd, String atResult) {
		LogUtils.v(TAG, "handle get cmd = " + atCmd + " , result = " + atResult);
		if (TextUtils.isEmpty(atCmd) || TextUtils.isEmpty(atResult)) 
			return;
    	// Answers are handled only while this screen is the current activity.
    	Activity activity = getCurrentActivity();
    	if (activity instanceof ServerActivity){
    		if (atCmd.equals("startGetServerList")){
    			if (atResult.equals("SUCCEED")){
    				// A successful request may still return no columns; that case shows a toast
    				// and only closes the dialog.
    				if (iotSdk.restfulGetServerColumnNum() > 0){
    					initList();
    				}else{
    					UIUtil.showToastSafe("没有服务", BaseApplication.getInstance(), Toast.LENGTH_SHORT);
    					LogUtils.d(TAG, "getData no data!!!");
    					if (loadingDialog.isShowing())
    						loadingDialog.dismiss();
    				}
    			}else if (atResult.equals("ERROR")){
    				UIUtil.showToastSafe("获取服务列表失败", BaseApplication.getInstance(), Toast.LENGTH_SHORT);
    				if (loadingDialog.isShowing())
    					loadingDialog.dismiss();
    			}
    		}
    	}
	}

	private void initList(){
		LogUtils.d(TAG, "init list start");
		AServerFragment tabFragment = null;
		String infoColumnName = null;
		// Each position from 0 to column_num-1 yields a column id, and that id gives the tab title
		// and the fragment's column; two columns give two tabs.
		int column_num = iotSdk.restfulGetServerColumnNum();//获取tab的栏目数
		if (column_num > 0){
			// Rebuilt from scratch so repeated calls do not stack duplicate tabs.
			adapter = new TabAdapter(getSupportFragmentManager());
			for (int i = 0; i < column_num; i++){
				int infoColumnId = iotSdk.restfulGetServerColumnIdByPosition(i);//获取返回的栏目id
				infoColumnName = iotSdk.restfulGetServerColumnTitle(infoColumnId);//获取tab的名字。
				tabFragment = new AServerFragment(infoColumnId);
				adapter.addItem(tabFragment, infoColumnName);
			}
			LogUtils.d(TAG, "init list mm");
			// setViewPager must come after setAdapter, because the strip takes its tab titles from
			// the pager's adapter.
			viewPager.setAdapter(adapter);
			indicator.setViewPager(viewPager);
			if (loadingDialog.isShowing())
				loadingDialog.dismiss();
			// The adapter refresh is queued on the handler and runs after this call returns.
			if (handler != null)
				handler.sendEmptyMessage(MSG_UPDATE_VIEW);
		}
		LogUtils.d(TAG, "init list end");
	}
	
	private CallBackListener titleCallback = new CallBackListener() {

		@Override
		public void onImageViewLeftClick(View v) {
			super.onImageViewLeftClick(v);
			finish();
		}

		@Override
		public void onImageViewRightClick(View v) {
			UIUtil.showToastSafe("暂无消息", ServerActivity.this, Toast.LENGTH_SHORT);
		}
		
		@Override
		public void onImageViewRightSClick(View v) {
			Intent intent = new Intent(ServerActivity.this, PublicSearchActivity.class);
			// Opens the shared search screen in server mode.
			intent.putExtra("search_type", "server");
			startActivity(intent);
		}
		
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results go only to the selected tab's fragment, which onPageSelected tracks, once the
		// tabs have loaded.
		if (adapter.getCount() > currentPosition) {
			Fragment fragment = adapter.getItem(currentPosition);
			fragment.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Keeps the target of onActivityResult on the tab the user is viewing.
		currentPosition = position;
	}
	
}
