/*
 * Lists the IotSdk's projects in a ListView, sorted by the order saved under "project_order".
 * initData posts a task that either reads projects the SDK already holds or starts the list fetch,
 * and the "startGetProjectList" reply is handled in handleRestfulResult. initList copies each
 * project into an AProjectBean, sorts the beans, swaps them into the list the adapter shows, then
 * a local handler message hides the progress bar and refreshes the view. Choosing a sort order in
 * the title dialog saves it and reruns initList on data the SDK already has; tapping a row opens
 * that project's detail screen.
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
import com.android.anxing.adapter.AProjectAdapter;
import com.android.anxing.base.BaseActivity;
import com.android.anxing.base.BaseApplication;
import com.android.anxing.base.BaseDialog;
import com.android.anxing.bean.AProjectBean;
import com.android.anxing.callback.CallBackListener;
import com.android.anxing.dialog.LoadingDialog;
import com.android.anxing.dialog.SelectDialog;
import com.android.anxing.utils.LogUtils;
import com.android.anxing.utils.ToastUtil;
import com.android.anxing.utils.UIUtil;
import com.android.anxing.utils.Util;
import com.android.anxing.view.TitleView;
import com.dorvadex.android.service.IotSdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** 专题 **/
public class ProjectActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	protected static final String TAG = "ProjectActivity";
	private AProjectAdapter aProjectAdapter;
	/**
	 * The same list is handed to AProjectAdapter, so it is only ever changed in place with clear
	 * and addAll, never reassigned.
	 */
	private List<AProjectBean> aProjectBeans = new ArrayList<AProjectBean>();
	/**
	 * Last order read from storage; the empty default falls through to time order.
	 */
	private String order = "";
	// UI visual controls
	private ListView listView;
	private ProgressBar progressBar;
	private Context context;
	private LoadingDialog loadingDialog;//加载提示小浮窗

	private BaseDialog baseDialog;

	private TitleView titleView;

	private static final int MSG_UPDATE_VIEW = 300;

	private IotSdk iotSdk = BaseApplication.getInstance().getIotSdk();



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.anx_activity_project);
		/* 状态栏颜色 */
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
		// Binding here rather than in onCreate rebinds the SDK handler each time this screen
		// returns to the front, for example after the detail or search screen.
		if(iotSdk != null){
			iotSdk.setHandler(baseHandler);
		}
	}
	@Override
	protected void initView() {
		titleView = (TitleView) findViewById(R.id.include_activity_project_title);
		titleView.setCallback(titleCallback);
		listView = (ListView) findViewById(R.id.lv_project);
		listView.setDividerHeight(1);
		listView.setOnItemClickListener(this);
		aProjectAdapter = new AProjectAdapter(getLayoutInflater(), aProjectBeans);
		listView.setAdapter(aProjectAdapter);
		progressBar = (ProgressBar) findViewById(R.id.pb_project);
		loadingDialog = new LoadingDialog(this, "正在加载数据");
	}

	@Override
	protected void initData() {
		// Both the count check and the fetch run in the posted task, not directly in onCreate.
		postRunnable(new Runnable() {
			@Override
			public void run() {
				if(iotSdk.restfulGetProjectNum() > 0){
					initList();
				}else{
					iotSdk.restfulStartGetProjectList();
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
		// Stops queued refreshes; nulling handler also keeps initList from changing the list after
		// destruction.
		handler.removeCallbacksAndMessages(null);
		handler = null;
	}

	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case MSG_UPDATE_VIEW:
				if(loadingDialog != null){
					if(loadingDialog.isShowing()){
						loadingDialog.dismiss();
					}
				}
				// The refresh message hides both loading indicators before redrawing the rows.
				dismissProgressBar();
				if(aProjectAdapter != null){
					aProjectAdapter.notifyDataSetChanged();
				}
				break;
			}
		}
	};

	private void dismissProgressBar() {
		// Hides the bar only if it is still visible, so repeated calls from the reply and refresh
		// paths do nothing extra.
		if (progressBar != null && progressBar.getVisibility() != View.GONE) {
			progressBar.setVisibility(View.GONE);
		}
	}

	@Override
	protected void handleRestfulResult(String atCmd, String atResult) {
		LogUtils.v(TAG, "handle get cmd = " + atCmd + " , result = " + atResult);
		// A reply missing either the command or the result is ignored.
		if (TextUtils.isEmpty(atCmd)||TextUtils.isEmpty(atResult)) {
			return;
		}
		Activity activity = getCurrentActivity();
		// Replies are acted on only while getCurrentActivity returns a ProjectActivity.
		if(activity instanceof ProjectActivity ){
			if (atCmd.equals("startGetProjectList")){
				if (atResult.equals("SUCCEED")){
					if(iotSdk.restfulGetProjectNum() > 0){
						initList();
					}else{
						UIUtil.showToastSafe("没有项目列表", BaseApplication.getInstance(), Toast.LENGTH_SHORT);
						LogUtils.d(TAG, "getProject no data!!!");
						if(loadingDialog.isShowing()){
							loadingDialog.dismiss();
						}
						dismissProgressBar();
					}
				}else if (atResult.equals("ERROR")) {
					UIUtil.showToastSafe("获取项目列表失败", BaseApplication.getInstance(), Toast.LENGTH_SHORT);
					dismissProgressBar();
					if(loadingDialog.isShowing()){
						loadingDialog.dismiss();
					}
				}
			}
		}
	}
	private void initList(){
		// Beans are built and sorted in a separate list so the shown list is untouched until the
		// new order is ready.
		List<AProjectBean> tempList = new ArrayList<AProjectBean>();
		int length = iotSdk.restfulGetProjectNum();
		if(length > 0){
			int i = 0;
			for (i=0;i<length;i++){
				int id = iotSdk.restfulGetProjectIdByPosition(i);
				AProjectBean aProjectBean = new AProjectBean();
				aProjectBean.setProjectId(id);
				aProjectBean.setAnTitle(iotSdk.restfulGetProjectTitle(id));
				aProjectBean.setWatchers(iotSdk.restfulGetProjectWatchers(id));
				aProjectBean.setCommentNum(iotSdk.restfulGetProjectCommentCount(id));
				aProjectBean.setThumbupNum(iotSdk.restfulGetProjectThumbupCount(id));
				aProjectBean.setTime(iotSdk.restfulGetProjectUpdateTime(id));
				aProjectBean.setTimeSea(Util.getTimeforDate(iotSdk.restfulGetProjectUpdateTime(id)));
				tempList.add(aProjectBean);
			}
			// 排序
			order = BaseApplication.getString("project_order", "");
			if (order.equals("浏览量排序")) {
				// Each comparator sorts ascending and the reverse makes it descending: watchers 5,
				// 12, 3 sort to 3, 5, 12 and reverse to 12, 5, 3.
				Collections.sort(tempList, new WatchersComparator());
				Collections.reverse(tempList);
			} else if (order.equals("点赞数排序"))  {
				Collections.sort(tempList, new ThumbupComparator());
				Collections.reverse(tempList);
			}else{
				Collections.sort(tempList, new TimeComparator());
				Collections.reverse(tempList);
			}
			// The list is replaced and the refresh sent only while handler is non-null, that is,
			// before onDestroy.
			if(handler != null){
				aProjectBeans.clear();
				aProjectBeans.addAll(tempList);
				handler.sendEmptyMessage(MSG_UPDATE_VIEW);
			}
		}
	}

	/**
	 * Raw Comparator that casts each element to AProjectBean and orders ascending by thumb-up
	 * count via Long.compareTo.
	 */
	public class ThumbupComparator implements Comparator {
		public int compare(Object obj1, Object obj2) {
			AProjectBean p1 = (AProjectBean) obj1;
			AProjectBean p2 = (AProjectBean) obj2;

			return Long.valueOf(p1.getThumbupNum()).compareTo(
					Long.valueOf(p2.getThumbupNum()));
		}
	}

	/**
	 * Ascending by watcher count, with the same casting as ThumbupComparator.
	 */
	public class WatchersComparator implements Comparator {
		public int compare(Object obj1, Object obj2) {
			AProjectBean p1 = (AProjectBean) obj1;
			AProjectBean p2 = (AProjectBean) obj2;

			return Long.valueOf(p1.getWatchers()).compareTo(
					Long.valueOf(p2.getWatchers()));
		}
	}

	/**
	 * Ascending by getTimeSea, the value initList derives from the update time through
	 * Util.getTimeforDate.
	 */
	public class TimeComparator implements Comparator {
		public int compare(Object obj1, Object obj2) {
			AProjectBean p1 = (AProjectBean) obj1;
			AProjectBean p2 = (AProjectBean) obj2;

			return Long.valueOf(p1.getTimeSea()).compareTo(
					Long.valueOf(p2.getTimeSea()));
		}
	}

	// 实现类的监听事件
	private CallBackListener titleCallback = new CallBackListener() {

		@Override
		public void onTextCenterClick(View v) {
			// Built on the first title-centre click and reused afterwards.
			if (baseDialog == null) {
				baseDialog = new SelectDialog(ProjectActivity.this,
						new SelectDialog.DialogCallBack() {
							@Override
							public void dialogClickCallBack(String textName) {
								if (!TextUtils.isEmpty(textName)) {
									ToastUtil.showToast("选择:"+textName,Toast.LENGTH_SHORT);
									// Saved before initList runs, because initList reads the order
									// back from storage rather than taking it as a parameter.
									BaseApplication.putString(
											"project_order", textName);
									//排序刷新
									if(iotSdk.restfulGetProjectNum() > 0){
										initList();
									}
								}
							}
						}, new String[] { "时间排序", "浏览量排序", "点赞数排序" });
			}
			baseDialog.show();
		}

		@Override
		public void onImageViewLeftClick(View v) {
			//返回键，直接结束该activity
			super.onImageViewLeftClick(v);
			ProjectActivity.this.finish();
		}

		@Override
		public void onImageViewRightClick(View v) {
			UIUtil.showToastSafe("暂无消息", ProjectActivity.this, Toast.LENGTH_SHORT);
		}

		@Override
		public void onImageViewRightSClick(View v) {
			Intent intent = new Intent(ProjectActivity.this, PublicSearchActivity.class);
			// The shared search screen gets "project" here, where ProductActivity sends "product".
			intent.putExtra("search_type", "project");
			startActivity(intent);
		}
	};

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes aProjectBeans directly, because the adapter shows that same list in
		// the same order.
		AProjectBean aProjectBean = aProjectBeans.get(position);
		// context is the activity itself, set in onCreate.
		Intent intent = new Intent(context, ProjectShowDetailActivity.class);
		intent.putExtra("project_id", aProjectBean.getProjectId());
		startActivity(intent);
	}
}
