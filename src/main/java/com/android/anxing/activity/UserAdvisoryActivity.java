/*
 * Lists the user's own advisories, which are built from data cached in IotSdk. On open, a loading
 * dialog shows; rows already cached are drawn at once and a fresh list is requested. The reply
 * reaches handleRestfulResult through baseHandler: on success the rows are rebuilt, or cleared if
 * there are none, and on error a toast appears. initList fills the shared aAdvisoryBeans list and
 * posts MSG_UPDATE_VIEW, so the adapter refresh and the dialog dismissal happen on the handler's
 * thread. A row tap opens the detail screen, and coming back from it asks for the list again.
 */
package com.android.anxing.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.anxing.R;
import com.android.anxing.adapter.AAdvisoryAdapter;
import com.android.anxing.base.BaseActivity;
import com.android.anxing.base.BaseApplication;
import com.android.anxing.bean.AAdvisoryBean;
import com.android.anxing.callback.CallBackListener;
import com.android.anxing.dialog.LoadingDialog;
import com.android.anxing.utils.LogUtils;
import com.android.anxing.utils.UIUtil;
import com.android.anxing.view.TitleView;
import com.dorvadex.android.service.IotSdk;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户咨询列表
 *
 */

public class UserAdvisoryActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	
	protected static final String TAG = "UserAdvisoryActivity";
	private static final int MSG_UPDATE_VIEW = 300;
	private TitleView titleView;
	private List<AAdvisoryBean> aAdvisoryBeans;
	private AAdvisoryAdapter aAdvisoryAdapter;
	private ListView listView;
	private ProgressBar progressBar;
	private Context context;
	
	private LoadingDialog loadingDialog;
	
	private IotSdk iotSdk = BaseApplication.getInstance().getIotSdk();
	
	/**
	 * The list exists before initView passes it to the adapter. Later updates change this same
	 * list in place rather than replace it.
	 */
	public UserAdvisoryActivity() {
		aAdvisoryBeans = new ArrayList<AAdvisoryBean>();
	}

	/**
	 * Created with the activity on its thread. MSG_UPDATE_VIEW hides the dialog and progress bar,
	 * then refreshes the list.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_UPDATE_VIEW:
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				dismissProgressBar();
				if (aAdvisoryAdapter != null) {
					aAdvisoryAdapter.notifyDataSetChanged();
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
		setContentView(R.layout.anx_activity_user_advisory);
		initSystemBar(R.color.anx_title_view_bg);
		context = this;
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
		// Set again on every resume so that list replies come here even after another screen has
		// taken over the SDK handler.
		if(iotSdk != null){
			iotSdk.setHandler(baseHandler);
		}
	}

	@Override
	protected void initView() {
		titleView = (TitleView)findViewById(R.id.include_activity_user_advisory_title);
		titleView.setCallback(titleCallback);
		listView = (ListView)findViewById(R.id.lv_user_aadvisory);
		listView.setDividerHeight(1);
		listView.setOnItemClickListener(this);
		aAdvisoryAdapter = new AAdvisoryAdapter(getLayoutInflater(), aAdvisoryBeans);
		listView.setAdapter(aAdvisoryAdapter);
		progressBar = (ProgressBar)findViewById(R.id.pb_user_aadvisory);
		progressBar.setVisibility(View.GONE);
		loadingDialog = new LoadingDialog(this, "正在加载数据");
	}

	@Override
	protected void initData() {
		
		loadingDialog.show();
		postRunnable(new Runnable() {
			@Override
			public void run() {
				// With cached rows they appear at once. In either case a fresh list is requested,
				// and its reply decides the final contents.
				if (iotSdk.restfulGetMyAdvisoryNum() > 0) {
					initList();
					iotSdk.restfulStartGetMyAdvisoryList();
				}else {
					iotSdk.restfulStartGetMyAdvisoryList();
				}
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		// The handler is set to null so a later initList skips the list swap and the message.
		handler.removeCallbacksAndMessages(null);
		handler = null;
		LogUtils.d(TAG, "onDestroy");
	}

	private void dismissProgressBar(){
		if(progressBar!=null&&progressBar.getVisibility()!=View.GONE){
			progressBar.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void handleRestfulResult(String atCmd, String atResult) {
		LogUtils.v(TAG, "handle get cmd = " + atCmd + " , result = " + atResult);
		if (TextUtils.isEmpty(atCmd) || TextUtils.isEmpty(atResult)) {
			return;
		}
		// Replies that arrive while another activity is in front are ignored.
		Activity activity = getCurrentActivity();
		if(!(activity instanceof UserAdvisoryActivity)){
			return;
		}
		if (atCmd.equals("startGetMyAdvisoryList")) {
			if (atResult.equals("SUCCEED")) {
				if (iotSdk.restfulGetMyAdvisoryNum() > 0) {
					initList();
				}else {
					// An empty list clears the rows shown before, which initList would keep.
					aAdvisoryBeans.clear();
					aAdvisoryAdapter.notifyDataSetChanged();
					dismissProgressBar();
					if (loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
				}
			}else if (atResult.equals("ERROR")) {
				// The application context is used so the toast does not depend on this activity.
				UIUtil.showToastSafe("获取我的咨询列表失败", BaseApplication.getInstance(), Toast.LENGTH_SHORT);
				dismissProgressBar();
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
			}
		}
	}
	
	private void initList() {
		
		LogUtils.d(TAG, "init list start");
		// Rows are built in a separate list first, so the shown list changes in a single
		// clear-and-addAll step. Each row's details are looked up by the id at its position, not
		// by the position itself.
		List<AAdvisoryBean> tempList = new ArrayList<AAdvisoryBean>();
		int num = iotSdk.restfulGetMyAdvisoryNum();
		// With a count of 0 nothing changes and no message is sent, so the caller must clear the
		// rows and dismiss the dialog itself.
		if (num > 0) {
			for (int i = 0; i < num; i++) {
				int id = iotSdk.restfulGetMyAdvisoryIdByPosition(i);
				AAdvisoryBean aAdvisoryBean = new AAdvisoryBean();
				aAdvisoryBean.setAdvisoryId(id);
				aAdvisoryBean.setAnTitle(iotSdk.restfulGetMyAdvisoryTitle(id));
				aAdvisoryBean.setAnSummary(iotSdk.restfulGetMyAdvisoryDescription(id));
				aAdvisoryBean.setTips(iotSdk.restfulGetMyAdvisoryTips(id));
				aAdvisoryBean.setMembers(iotSdk.restfulGetMyAdvisoryAnswers(id));
				aAdvisoryBean.setTime(iotSdk.restfulGetMyAdvisoryTime(id));
				tempList.add(aAdvisoryBean);
			}
			if (handler != null) {
				aAdvisoryBeans.clear();
				aAdvisoryBeans.addAll(tempList);
				handler.sendEmptyMessage(MSG_UPDATE_VIEW);
			}
		}

		LogUtils.d(TAG, "init list end");
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		AAdvisoryBean aAdvisoryBean = aAdvisoryBeans.get(position);
		Intent intent = new Intent(context, AdvisoryShowDetailActivity.class);
		intent.putExtra("advisory_id", aAdvisoryBean.getAdvisoryId());
		intent.putExtra("advisory_from", "user");
		// The request code 200 is matched in onActivityResult.
		startActivityForResult(intent, 200);
	}
	
	private CallBackListener titleCallback = new CallBackListener() {
		
		@Override
		public void onImageViewLeftClick(View v) {
			super.onImageViewLeftClick(v);
			finish();
		}

		@Override
		public void onImageViewRightClick(View v) {
			// The right title image opens the screen for writing a new advisory.
			super.onImageViewRightClick(v);
			Intent intent = new Intent(context, AddAdvisoryActivity.class);
			startActivity(intent);
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			android.content.Intent data){
		// The list is reloaded whatever the resultCode is, so changes made on the detail screen
		// show up on return.
		if (requestCode == 200) {
			postRunnable(new Runnable() {
				@Override
				public void run() {
					iotSdk.restfulStartGetMyAdvisoryList();
				}
			});
		}
		
	}
}
