/*
 * Shows data items as swipeable tabs, one fragment per data column the IotSdk reports. If the SDK
 * already holds columns, initData builds the tabs at once; otherwise it posts a fetch, and the
 * "startGetDataList" result in handleRestfulResult builds them or reports that there are none. A
 * loading dialog covers the screen from initData until tabs are built or the fetch ends without
 * them. The title bar's sort dialog saves the chosen order and refreshes the fragment at
 * currentPosition, which onPageSelected keeps in step with the pager.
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
import com.android.anxing.fragment.ADataFragment;
import com.android.anxing.utils.LogUtils;
import com.android.anxing.utils.ToastUtil;
import com.android.anxing.utils.UIUtil;
import com.android.anxing.view.TitleView;
import com.astuetz.PagerSlidingTabStrip;
import com.dorvadex.android.service.IotSdk;

public class DataActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    protected static final String TAG = "DataActivity";
    /**
     * Message code for the local handler; only this value is handled.
     */
    private static final int MSG_UPDATE_VIEW = 300;
    private TitleView titleView;
    private PagerSlidingTabStrip indicator;
    private ViewPager viewPager;// 页卡内容
    private TabAdapter adapter;
    private LoadingDialog loadingDialog;
    private int currentPosition = 0;
    private BaseDialog baseDialog;
    private IotSdk iotSdk = BaseApplication.getInstance().getIotSdk();
    
    /**
     * Refreshes the adapter on a later turn of the main message loop, after initList has set up
     * the pager.
     */
    private Handler handler = new Handler() {
    	@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_UPDATE_VIEW:
				if (null != adapter) {
					adapter.notifyDataSetChanged();
				}
				break;
			}
    	}
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.anx_activity_common);
        initSystemBar(R.color.anx_title_view_bg);
        if (null != iotSdk) {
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
        titleView = (TitleView) findViewById(R.id.include_activity_common_title);
        titleView.titleMiddleBtn.setText(R.string.anx_data);
        titleView.setCallback(titleCallback);
        indicator = (PagerSlidingTabStrip) findViewById(R.id.id_activity_common_tab);
        
        viewPager = (ViewPager) findViewById(R.id.vp_activity_common_pager);
        // An empty adapter is installed first, so getCount is 0 before data loads and the
        // currentPosition checks skip the fragment calls.
        adapter = new TabAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // The tab strip forwards page changes here, which is how onPageSelected learns the current
        // tab.
        indicator.setOnPageChangeListener(this);
        loadingDialog = new LoadingDialog(this, "正在加载数据");
    }
    
    @Override
    protected void initData() {
    	loadingDialog.show();
    	int columnNum = iotSdk.restfulGetDataColumnNum();
    	// A positive column count means the SDK already holds the list; zero or less triggers a
    	// fetch whose result arrives as "startGetDataList".
    	if (columnNum > 0) {
    		initList();
    	} else {
	    	postRunnable(new Runnable() {
				@Override
				public void run() {
					iotSdk.restfulStartGetDataList();
				}
			});
    	}
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing a dialog that is still showing keeps it from outliving its window.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Drops any pending MSG_UPDATE_VIEW; the handler is then nulled, which initList checks
        // before sending.
        handler.removeCallbacksAndMessages(null);
		handler = null;
    }
    
    /**
	 * 实现类，根据cmd处理自己的逻辑
	 * */
	@Override
	protected void handleRestfulResult(String atCmd, String atResult) {
		LogUtils.v(TAG, "handle get cmd = " + atCmd + " , result = " + atResult);
		
		if (!TextUtils.isEmpty(atCmd) && !TextUtils.isEmpty(atResult)) {
			Activity activity = this.getCurrentActivity();
			if (activity instanceof DataActivity) {
				if (atCmd.equals("startGetDataList")) {
					if (atResult.equals("SUCCEED")) {
						// A successful fetch can still report zero columns, which ends with a "no
						// data" toast and a dismissed loading dialog instead of tabs.
						if (iotSdk.restfulGetDataColumnNum() > 0) {
							initList();
						} else {
							UIUtil.showToastSafe("没有数据", BaseApplication.getInstance(), Toast.LENGTH_SHORT);
							LogUtils.d(TAG, "getData no data!!!");
							if (loadingDialog.isShowing()) {
								loadingDialog.dismiss();
							}
						}
					} else if (atResult.equals("ERROR")) {
						UIUtil.showToastSafe("获取数据列表失败", BaseApplication.getInstance(), Toast.LENGTH_SHORT);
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
        public void onTextCenterClick(View view) {
            // The sort dialog is built on the first tap and reused afterwards with the same three
            // choices.
            if (baseDialog == null) {
                baseDialog = new SelectDialog(DataActivity.this, new SelectDialog.DialogCallBack() {

                    @Override
                    public void dialogClickCallBack(String clickData) {
                        if (!TextUtils.isEmpty(clickData)) {
                            ToastUtil.showToast("选择:" + clickData, Toast.LENGTH_SHORT);
                            // The chosen label is stored under "data_order", and the refreshed
                            // fragment reads the order from there.
                            BaseApplication.putString("data_order", clickData);
                            // currentPosition tracks the selected page, so only the visible tab's
                            // fragment is asked to refresh with the new order, once there are tabs.
                            if (adapter.getCount() > currentPosition) {
                                BaseFragment baseFragment = (BaseFragment) adapter.getItem(currentPosition);
                                baseFragment.orderRefresh();
                            }
                        }
                    }
                }, new String[] { "时间排序", "浏览量排序", "点赞数排序" });
            }
            baseDialog.show();
        }

        @Override
        public void onImageViewLeftClick(View view) {
            super.onImageViewLeftClick(view);
            finish();
        }

        @Override
        public void onImageViewRightClick(View view) {
            UIUtil.showToastSafe("暂无消息", DataActivity.this, Toast.LENGTH_SHORT);
        }

        @Override
        public void onImageViewRightSClick(View view) {
        	// The search screen is told to search data items through the "search_type" extra.
        	Intent intent = new Intent(DataActivity.this, PublicSearchActivity.class);
            intent.putExtra("search_type", "data");
            startActivity(intent);
        }
    };
    
    private void initList() {
    	LogUtils.d(TAG, "init list start");
    	int columnNum = iotSdk.restfulGetDataColumnNum();
    	// With three columns, positions 0 to 2 are read; each position gives a column id, and that
    	// id gives the tab title and the fragment's content.
    	if (columnNum > 0) {
	    	// A new adapter replaces the empty one from initView on each build, so tabs are not
	    	// added twice.
	    	adapter = new TabAdapter(getSupportFragmentManager());
	    	for (int i = 0; i < columnNum; ++i) {
	    		int id = iotSdk.restfulGetDataColumnIdByPosition(i);
	    		String name = iotSdk.restfulGetDataColumnTitle(id);
		        ADataFragment dataFragment = new ADataFragment(id);
		        adapter.addItem(dataFragment, name);
	    	}
	    	
	        LogUtils.d(TAG, "init list mm");
	        // The pager needs its adapter before the strip is bound to it, since the strip reads
	        // its tabs from the pager's adapter.
	        viewPager.setAdapter(adapter);
	        indicator.setViewPager(viewPager);
	        if (loadingDialog.isShowing()) {
	        	loadingDialog.dismiss();
	        }
	        
	        // The handler is null once onDestroy has run, so no update is queued then.
	        if (null != handler) {
            	handler.sendEmptyMessage(MSG_UPDATE_VIEW);
	        }
    	}
        LogUtils.d(TAG, "init list end");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result goes to the fragment of the selected tab, once the tabs have loaded.
        if (adapter.getCount() > currentPosition) {
            Fragment fragment = adapter.getItem(currentPosition);
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int currPosition) {
        // Kept so sort choices and activity results go to the fragment of the visible tab.
        currentPosition = currPosition;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

}
