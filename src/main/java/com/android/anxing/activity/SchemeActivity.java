/*
 * Shows scheme columns as swipeable tabs, one ASchemeFragment per column id that the IotSdk
 * reports. After onCreate hands the SDK the base handler, initView installs an empty adapter.
 * initData then either builds the tabs at once from columns the SDK already holds, or posts a list
 * request; handleRestfulResult builds them when that request reports SUCCEED. A loading dialog
 * covers the wait and is dismissed on success, on an empty list or on error. currentPosition, kept
 * by onPageSelected, picks which tab gets sort changes from the title dialog and activity results.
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
import com.android.anxing.base.BaseDialog;
import com.android.anxing.base.BaseFragment;
import com.android.anxing.callback.CallBackListener;
import com.android.anxing.dialog.LoadingDialog;
import com.android.anxing.dialog.SelectDialog;
import com.android.anxing.fragment.ASchemeFragment;
import com.android.anxing.utils.LogUtils;
import com.android.anxing.utils.ToastUtil;
import com.android.anxing.utils.UIUtil;
import com.android.anxing.view.TitleView;
import com.astuetz.PagerSlidingTabStrip;
import com.dorvadex.android.service.IotSdk;

public class SchemeActivity extends BaseActivity implements ViewPager.OnPageChangeListener{

	protected static final String TAG = "SchemeActivity";
	/**
	 * What the private handler treats as a request to refresh the tab adapter; initList sends it
	 * after swapping in a new adapter.
	 */
	private static final int MSG_UPDATE_VIEW = 300;
	
	private TitleView titleView;
	private PagerSlidingTabStrip indicator;
	private ViewPager viewPager;
	private TabAdapter adapter;
	/**
	 * Index of the selected tab, starting at 0, so the first tab is the target before any swipe.
	 */
	private int currentPosition = 0;
	
	private BaseDialog baseDialog;
	
	private LoadingDialog loadingDialog;
	
	/**
	 * Read once when the activity is constructed; onCreate finishes the activity when it is null.
	 */
	private IotSdk iotSdk = BaseApplication.getInstance().getIotSdk();
	
	/**
	 * Created during construction on the main thread, so messages run there. onDestroy clears its
	 * queue and nulls it, which is why initList checks it for null before sending.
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
			// The SDK gets the base handler before initData makes any request.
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
		titleView.titleMiddleBtn.setText(R.string.anx_scheme);
		titleView.setCallback(titleCallback);
		indicator = (PagerSlidingTabStrip) findViewById(R.id.id_activity_common_tab);
		viewPager = (ViewPager) findViewById(R.id.vp_activity_common_pager);
		// An empty adapter so the pager has one before data arrives; initList replaces it.
		adapter = new TabAdapter(getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		// Page changes are observed through the tab strip, which passes them on to onPageSelected.
		indicator.setOnPageChangeListener(this);
		loadingDialog = new LoadingDialog(this, "正在加载数据");
	}

	@Override
	protected void initData() {
		// Shown before either branch; initList or handleRestfulResult dismisses it.
		loadingDialog.show();
		// A count above zero means the columns are already held by the SDK, so no request is sent.
		if (iotSdk.restfulGetSchemeColumnNum() > 0){
			initList();
		}else{
			// The outcome of this request comes back to handleRestfulResult as the command
			// startGetSchemeList.
			postRunnable(new Runnable() {
				
				@Override
				public void run() {
					iotSdk.restfulStartGetSchemeList();
				}
			});
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (loadingDialog != null && loadingDialog.isShowing())
			loadingDialog.dismiss();
		// Drops pending update messages so none reaches the adapter after destruction.
		handler.removeCallbacksAndMessages(null);
		handler = null;
	}
	
	@Override
	protected void handleRestfulResult(String atCmd, String atResult) {
		LogUtils.v(TAG, "handle get cmd = " + atCmd + " , result = " + atResult);
		if (TextUtils.isEmpty(atCmd) || TextUtils.isEmpty(atResult)) 
			return;
    	// Results are acted on only while this screen is in front, so an answer that arrives after
    	// the user has left does not rebuild tabs here.
    	Activity activity = getCurrentActivity();
    	if (activity instanceof SchemeActivity){
    		if (atCmd.equals("startGetSchemeList")){
    			if (atResult.equals("SUCCEED")){
    				// SUCCEED can still carry zero columns, which ends in a toast instead of tabs.
    				if (iotSdk.restfulGetSchemeColumnNum() > 0){
    					initList();
    				}else{
    					UIUtil.showToastSafe("没有方案", BaseApplication.getInstance(), Toast.LENGTH_SHORT);
    					LogUtils.d(TAG, "getScheme no data!!!");
    					if (loadingDialog.isShowing())
    						loadingDialog.dismiss();
    				}
    			}else if (atResult.equals("ERROR")){
    				UIUtil.showToastSafe("获取方案列表失败", BaseApplication.getInstance(), Toast.LENGTH_SHORT);
    				if (loadingDialog.isShowing())
    					loadingDialog.dismiss();
    			}
    		}
    	}
	}
	
	/**
	 * tab名字初始化
	 */
	private void initList(){
		LogUtils.d(TAG, "init list start");
		ASchemeFragment tabFragment = null;
		String infoColumnName = null;
		// Columns are addressed by position 0 to column_num-1, and each position maps to an id
		// that keys both the title and the fragment; with 3 columns, positions 0, 1 and 2 give
		// three tabs in that order.
		int column_num = iotSdk.restfulGetSchemeColumnNum();//获取tab的栏目数
		if (column_num > 0){
			// A fresh adapter on each call, so a second call replaces the tabs instead of
			// appending to them.
			adapter = new TabAdapter(getSupportFragmentManager());
			for (int i = 0; i < column_num; i++){
				int infoColumnId = iotSdk.restfulGetSchemeColumnIdByPosition(i);//获取返回的栏目id
				infoColumnName = iotSdk.restfulGetSchemeColumnTitle(infoColumnId);//获取tab的名字。
				tabFragment = new ASchemeFragment(infoColumnId);
				adapter.addItem(tabFragment, infoColumnName);
			}
			LogUtils.d(TAG, "init list mm");
			// The pager must hold the new adapter before setViewPager, because the tab strip reads
			// its titles from the pager's adapter.
			viewPager.setAdapter(adapter);
			indicator.setViewPager(viewPager);
			if (loadingDialog.isShowing())
				loadingDialog.dismiss();
			if (handler != null)
				handler.sendEmptyMessage(MSG_UPDATE_VIEW);
		}
		LogUtils.d(TAG, "init list end");
	}
	
	private CallBackListener titleCallback = new CallBackListener() {
		
		@Override
		public void onTextCenterClick(View v) {
			// Built on the first click and reused, so its callback and the three sort names stay
			// fixed from then on.
			if (baseDialog == null)
				baseDialog = new SelectDialog(SchemeActivity.this, new SelectDialog.DialogCallBack() {
					
					@Override
					public void dialogClickCallBack(String textName) {
						if (!TextUtils.isEmpty(textName)){
							 ToastUtil.showToast("选择:" + textName, Toast.LENGTH_SHORT);
							 // The order is saved before orderRefresh. Only the tab at
							 // currentPosition is refreshed here, once the tabs have loaded.
							 BaseApplication.putString("scheme_order", textName);//存储排序的名字
							 if (adapter.getCount() > currentPosition) {
								 BaseFragment fragment = (BaseFragment) adapter.getItem(currentPosition);
								 fragment.orderRefresh();
							 }
						 }
					}
				}, new String[]{"时间排序","浏览量排序","点赞数排序"});
			baseDialog.show();
		}
		

		@Override
		public void onImageViewLeftClick(View v) {
			super.onImageViewLeftClick(v);
			finish();
		}

		@Override
		public void onImageViewRightClick(View v) {
			UIUtil.showToastSafe("暂无消息", SchemeActivity.this, Toast.LENGTH_SHORT);
		}

		@Override
		public void onImageViewRightSClick(View v) {
			Intent intent = new Intent(SchemeActivity.this, PublicSearchActivity.class);
			// search_type tells PublicSearchActivity what to search; ServerActivity passes
			// "server".
			intent.putExtra("search_type", "scheme");
			startActivity(intent);
		}
		
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results go only to the fragment of the selected tab, once the tabs have loaded.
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
		currentPosition = position;
	}
	
}
