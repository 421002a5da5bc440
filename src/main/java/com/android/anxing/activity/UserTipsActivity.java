/*
 * Shows the user's reward balance and the list of reward records that the SDK holds. On start a
 * loading dialog appears. A posted task shows any records the SDK already has and always asks the
 * SDK to fetch the list again. When the fetch reports SUCCEED with records, initList copies them
 * into the list shared with the adapter and sends MSG_UPDATE_VIEW. The handler then closes the
 * dialog and refreshes the list.
 */
package com.android.anxing.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.anxing.R;
import com.android.anxing.adapter.TipsAdapter;
import com.android.anxing.base.BaseActivity;
import com.android.anxing.base.BaseApplication;
import com.android.anxing.bean.TipsBean;
import com.android.anxing.callback.CallBackListener;
import com.android.anxing.dialog.LoadingDialog;
import com.android.anxing.utils.LogUtils;
import com.android.anxing.utils.UIUtil;
import com.android.anxing.view.TitleView;
import com.dorvadex.android.service.IotSdk;

import java.util.ArrayList;
import java.util.List;

/**
 * 赏金界面
 */
public class UserTipsActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
	
	private static final String TAG = "UserTipsActivity";

	/**
	 * Sent by initList once tipsBeans has been refilled.
	 */
	private static final int MSG_UPDATE_VIEW = 300;

	private ListView listView;
	private TitleView titleview;
	private TipsAdapter tipsAdapter;
	private TextView userTipsTextView;

	/**
	 * The same list object is handed to the adapter. It is only cleared and refilled, never
	 * replaced, so the adapter sees each refill.
	 */
	private List<TipsBean> tipsBeans = new ArrayList<TipsBean>();
	private LoadingDialog loadingDialog;
	private IotSdk iotSdk = BaseApplication.getInstance().getIotSdk();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.anx_activity_user_tips);
		this.initSystemBar(R.color.anx_title_view_bg);
		initView();
		initData();
	}
	
	@Override
	protected void initView() {
		titleview = (TitleView) findViewById(R.id.title_user_tips);
		listView = (ListView) findViewById(R.id.lv_user_tips);
		listView.setDividerHeight(1);
		listView.setOnItemClickListener(this);
		tipsAdapter = new TipsAdapter(UserTipsActivity.this, getLayoutInflater(), tipsBeans);
		listView.setAdapter(tipsAdapter);

		View userTipContainer = findViewById(R.id.my_page_title_user_tips_container);
		userTipsTextView = (TextView)userTipContainer.findViewById(R.id.tv_user_tips);
		// Appending "" turns the reward value into a String, so setText shows it as text.
		userTipsTextView.setText(iotSdk.restfulGetUserReward()+"");

		titleview.setCallback(new CallBackListener() {
			@Override
			public void onImageViewLeftClick(View v) {
				finish();
			}
		});

		loadingDialog = new LoadingDialog(UserTipsActivity.this, "正在加载数据");
	}

	@Override
	protected void initData() {

		loadingDialog.show();

		postRunnable(new Runnable() {

			@Override
			public void run() {
				// Records already held by the SDK are shown at once. Both branches still request a
				// fresh list.
				if (iotSdk.restfulGetUserRewardRecordNum() > 0) {
					initList();
					iotSdk.restfulStartGetUserRewardRecordList();
				} else {
					iotSdk.restfulStartGetUserRewardRecordList();
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (iotSdk != null) {
			// Routes SDK callbacks to this screen's handler each time it comes to the front.
			iotSdk.setHandler(baseHandler);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closing a still-visible dialog here keeps it from outliving its window.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/***********************************************************************************************************************************
	 * 网络模块
	 **********************************************************************************************************************************/

	/************************************************** 后台接收 **************************************************/
	@Override
	protected void handleRestfulResult(String atCmd, String atResult) {
		LogUtils.v(TAG, "handle get cmd = " + atCmd + " , result = " + atResult);
		if ((TextUtils.isEmpty(atCmd) || TextUtils.isEmpty(atResult))) {
			return;
		} else {
			Activity activity = getCurrentActivity();
			if (activity instanceof UserTipsActivity) {

				if (atCmd.equals("startGetUserRewardRecordList")) {

					// With SUCCEED and at least one record, the list is rebuilt. With zero
					// records, only the dialog is closed.
					if (atResult.equals("SUCCEED")) {

						if (iotSdk.restfulGetUserRewardRecordNum()>0) {

							postRunnable(new Runnable() {
								
								@Override
								public void run() {
									initList();
									
								}
							});

						} else {
							if(loadingDialog.isShowing())
							{
								loadingDialog.dismiss();
							}
						}

					}  else if (atResult.equals("ERROR")) {
						// On ERROR the user sees a toast and the dialog closes. Any other result
						// leaves the dialog open.
						UIUtil.showToastSafe("获取赏金记录列表失败", BaseApplication.getInstance(), Toast.LENGTH_SHORT);
						loadingDialog.dismiss();
					}

				}
			}
		}
	}
	/************************************************** 后台接收 **************************************************/


	/**
	 * 读取赏金记录并刷新列表
	 */
	private void initList() {
		LogUtils.d(TAG, "init list start");
		List<TipsBean> tempList = new ArrayList<TipsBean>();

		// For each position the record id is read first, and every other field is then fetched by
		// that id.
		int num  = iotSdk.restfulGetUserRewardRecordNum();
		int id = 0;
		// Zero records sends no message and leaves the current list and dialog untouched.
		if (num > 0) {
			for (int i = 0; i < num; i ++) {
				id = iotSdk.restfulGetUserRewardRecordIdByPosition(i);
				TipsBean entity = new TipsBean();
				entity.setRewardRecordId(id);
				entity.setAnTitle(iotSdk.restfulGetUserRewardRecordTitle(id));
				entity.setAnSummary(iotSdk.restfulGetUserRewardRecordDescription(id));
				entity.setType(iotSdk.restfulGetUserRewardRecordType(id));
				entity.setMoney(iotSdk.restfulGetUserRewardMoney(id));
				entity.setAnUpdateTime(iotSdk.restfulGetUserRewardRecordTime(id));
				tempList.add(entity);
			}
			if (handler != null) {
				// The list is replaced in one step with the freshly built records, so the adapter
				// never sees a partly filled list.
				tipsBeans.clear();
				tipsBeans.addAll(tempList);
				handler.sendEmptyMessage(MSG_UPDATE_VIEW);
			}
		}
		LogUtils.d(TAG, "init list end");
	}

	/**
	 * 按键监听
	 */
	@Override
	public void onClick(View v) {
		v.getId();
	}

	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there
	 * and may touch views.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_UPDATE_VIEW:
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				if (tipsAdapter != null) {
					tipsAdapter.notifyDataSetChanged();
				}
				break;
			default:
				break;	
			}
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

}
