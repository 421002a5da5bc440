/*
 * Shows the product columns held by the IotSdk as swipeable tabs, one AProductFragment per column.
 * onCreate binds the SDK handler and shows a loading dialog. It then builds the tabs at once if
 * the SDK already reports columns, or posts a fetch whose "startGetProductList" reply, handled in
 * handleRestfulResult, builds them or reports failure. currentPosition follows the selected page,
 * so title-bar sort choices and activity results reach only the visible fragment.
 */
package com.android.anxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.android.anxing.fragment.AProductFragment;
import com.android.anxing.utils.LogUtils;
import com.android.anxing.utils.ToastUtil;
import com.android.anxing.utils.UIUtil;
import com.android.anxing.view.TitleView;
import com.astuetz.PagerSlidingTabStrip;
import com.dorvadex.android.service.IotSdk;

/** 商品 **/
public class ProductActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener {

	protected static final String TAG = "ProductActivity";

	// UI visual controls
	private TitleView titleView;
	private PagerSlidingTabStrip indicator;
	private ViewPager viewPager;
	private TabAdapter adapter;
	/**
	 * Index of the selected page, set only by onPageSelected; it starts at 0 and is not reset when
	 * initList swaps in a new adapter.
	 */
	private int currentPosition = 0;
	/**
	 * Created on the first title-centre click and reused afterwards, so the sort dialog is built
	 * once per activity.
	 */
	private BaseDialog baseDialog;

	private LoadingDialog loadingDialog;//加载提示小浮窗

	/**
	 * The only message what the local handler acts on.
	 */
	private static final int MSG_UPDATE_VIEW = 300;//刷新界面的消息

	/**
	 * Read once when the activity is constructed; onCreate binds the SDK handler when this is
	 * non-null, and closes the screen otherwise.
	 */
	private IotSdk iotSdk = BaseApplication.getInstance().getIotSdk();//获取SDK实例

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.anx_activity_common);
		/* 状态栏颜色 */
		initSystemBar(R.color.anx_title_view_bg);
		if(iotSdk != null){
			iotSdk.setHandler(baseHandler);//绑定BaseActivity里面的handler,以便于同SDK 里面交换信息
		}else{
			// Without the SDK there is nothing to load, and initData calls it unchecked.
			finish();
			return;
		}
		initView();//初始化控件
		initData();//获取产品列表信息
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
		titleView = (TitleView) findViewById(R.id.include_activity_common_title);
		titleView.titleMiddleBtn.setText(R.string.anx_product);
		titleView.setCallback(titleCallback);// 实现类的监听事件
		indicator = (PagerSlidingTabStrip) findViewById(R.id.id_activity_common_tab);;
		viewPager = (ViewPager) findViewById(R.id.vp_activity_common_pager);
		// An empty adapter is attached first so the pager has one before the column list arrives;
		// initList replaces it.
		adapter = new TabAdapter(getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		// Swipes reach onPageSelected through the tab strip's listener, which is how
		// currentPosition tracks the visible page.
		indicator.setOnPageChangeListener(this);
		loadingDialog = new LoadingDialog(this, "正在加载数据");
	}

	@Override
	protected void initData() {
		// Each path that finishes loading dismisses this dialog: initList, an empty SUCCEED reply
		// and an ERROR reply.
		loadingDialog.show();
		// A count above zero means the SDK already has columns, so no fetch is posted.
		if(iotSdk.restfulGetProductColumnNum() > 0){
			initList();
		}else{
			postRunnable(new Runnable() {
				@Override
				public void run() {
					iotSdk.restfulStartGetProductList();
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
		// Pending messages are dropped and handler is nulled, so a late initList after destruction
		// sends nothing, since it checks handler for null.
		handler.removeCallbacksAndMessages(null);
		handler = null;
	}

	private Handler handler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			switch(msg.what){
			case MSG_UPDATE_VIEW:
				if(adapter !=null){
					adapter.notifyDataSetChanged();
				}
				break;
			}
		}
	};

	@Override
	protected void handleRestfulResult(String atCmd, String atResult) {
		LogUtils.v(TAG, "handle get cmd = " + atCmd + " , result = " + atResult);
		// A reply missing either the command or the result is ignored.
		if (TextUtils.isEmpty(atCmd)||TextUtils.isEmpty(atResult)) {
			return;
		}
		Activity activity = getCurrentActivity();
		// Replies are acted on only while getCurrentActivity returns a ProductActivity.
		if(activity instanceof ProductActivity ){
			if (atCmd.equals("startGetProductList")){
				// SUCCEED with zero columns counts as no products; a result other than SUCCEED or
				// ERROR leaves the dialog showing.
				if (atResult.equals("SUCCEED")){
					if(iotSdk.restfulGetProductColumnNum() > 0){
						initList();
					}else{
						UIUtil.showToastSafe("没有产品", BaseApplication.getInstance(), Toast.LENGTH_SHORT);
						LogUtils.d(TAG, "getProduct no data!!!");
						if(loadingDialog.isShowing()){
							loadingDialog.dismiss();
						}
					}
				}else if (atResult.equals("ERROR")) {
					UIUtil.showToastSafe("获取产品列表失败", BaseApplication.getInstance(), Toast.LENGTH_SHORT);
					if(loadingDialog.isShowing()){
						loadingDialog.dismiss();
					}
				}
			}
		}
	}


	/**
	 * Builds a fresh TabAdapter on each call so earlier tabs are replaced, not appended; with 3
	 * columns it makes 3 fragments, each titled by the column's id looked up from its position.
	 */
	private void initList(){
		LogUtils.d(TAG, "init list start");
		int columnNum = iotSdk.restfulGetProductColumnNum();
		if(columnNum > 0){
			adapter = new TabAdapter(getSupportFragmentManager());
			int i = 0;
			for (i=0;i<columnNum;i++){
				int id = iotSdk.restfulGetProductColumnIdByPosition(i);
				String name = iotSdk.restfulGetProductColumnTitle(id);
				adapter.addItem(new AProductFragment(id), name);
			}
			LogUtils.d(TAG, "init list mm");
			// The adapter is set on the pager before setViewPager, so the strip reads the new
			// adapter's titles.
			viewPager.setAdapter(adapter);
			indicator.setViewPager(viewPager);
			if(loadingDialog.isShowing()){
				loadingDialog.dismiss();
			}
			if(handler != null){
				handler.sendEmptyMessage(MSG_UPDATE_VIEW);
			}
		}
		LogUtils.d(TAG, "init list end");

	}

	// 实现类的监听事件
	private CallBackListener titleCallback = new CallBackListener() {

		@Override
		public void onTextCenterClick(View v) {
			if (baseDialog == null) {
				baseDialog = new SelectDialog(ProductActivity.this,
						new SelectDialog.DialogCallBack() {
							@Override
							public void dialogClickCallBack(String textName) {
								if (!TextUtils.isEmpty(textName)) {
									ToastUtil.showToast("选择:"+textName,Toast.LENGTH_SHORT);
									// The choice is saved under "product_order" before the current
									// page, if the tabs have loaded, is told to refresh.
									BaseApplication.putString("product_order", textName);
									//刷新ui
									if (adapter.getCount() > currentPosition) {
										BaseFragment fragment = (BaseFragment) adapter.getItem(currentPosition);
										fragment.orderRefresh();
									}
								}
							}
						}, new String[] { "时间排序", "浏览量排序", "点赞数排序" });
			}
			// The same dialog instance is shown again on later clicks.
			baseDialog.show();
		}

		@Override
		public void onImageViewLeftClick(View v) {
			//返回键，直接结束该activity
			super.onImageViewLeftClick(v);
			// Ends this screen after the base listener's own handling.
			finish();
		}

		@Override
		public void onImageViewRightClick(View v) {
			UIUtil.showToastSafe("暂无消息", ProductActivity.this, Toast.LENGTH_SHORT);
		}

		@Override
		public void onImageViewRightSClick(View v) {
			Intent intent = new Intent(ProductActivity.this, PublicSearchActivity.class);
			// The shared search screen gets "product" here, where ProjectActivity sends "project".
			intent.putExtra("search_type", "product");
			startActivity(intent);
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results go only to the fragment on the page currently shown, once the tabs have loaded.
		if (adapter.getCount() > currentPosition) {
			Fragment fragment = adapter.getItem(currentPosition);
			// Forwarded by hand so the visible fragment gets the result; count 0 before loading
			// makes the check false.
			fragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Kept for the sort callback and onActivityResult, which both index the adapter with it.
		currentPosition = position;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}
}
