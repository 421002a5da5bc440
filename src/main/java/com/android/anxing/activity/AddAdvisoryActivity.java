/*
 * Lets the user publish an advisory question with a title, an optional summary and a reward amount
 * picked from a spinner. The spinner listener stores the amount in tips. The title bar's right
 * text action checks that amount against the user's reward balance and requires a non-empty title.
 * It then shows a loading dialog and posts the publish request to the SDK. Results come back
 * through baseHandler, installed in onResume, and handleRestfulResult reacts only to
 * startPublishAdvisory: success refreshes both advisory lists and closes the screen, while an
 * error just hides the dialog.
 */
package com.android.anxing.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.anxing.R;
import com.android.anxing.base.BaseActivity;
import com.android.anxing.base.BaseApplication;
import com.android.anxing.callback.CallBackListener;
import com.android.anxing.dialog.LoadingDialog;
import com.android.anxing.utils.LogUtils;
import com.android.anxing.utils.UIUtil;
import com.android.anxing.view.TitleView;
import com.dorvadex.android.service.IotSdk;

public class AddAdvisoryActivity extends BaseActivity implements AdapterView.OnItemSelectedListener {

	protected static final String TAG = "AddAdvisoryActivity";

	private Context context;
	/**
	 * Fetched once when the activity object is built; onResume guards against it being null.
	 */
	private IotSdk iotSdk = BaseApplication.getInstance().getIotSdk();
	private TitleView titleView;
	private Spinner tipSpinner;
	private EditText titleEditText;
	private EditText summaryEditText;
	private LoadingDialog loadingDialog;

	/**
	 * Reward amount for the question, set by onItemSelected; it stays 0 until the spinner reports
	 * a selection.
	 */
	private int tips = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.anx_activity_add_advisory);
		this.initSystemBar(R.color.anx_title_view_bg);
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

		if (iotSdk != null) {
			iotSdk.setHandler(baseHandler);
		}
	}

	@Override
	protected void initView() {
		titleView = (TitleView) findViewById(R.id.include_activity_add_advisory_title);
		titleView.setCallback(titleCallback);

		loadingDialog = new LoadingDialog(this, "正在加载数据");

		tipSpinner = (Spinner) findViewById(R.id.sp_add_advisory_tips);

		titleEditText = (EditText) findViewById(R.id.et_add_advisory_title);

		summaryEditText = (EditText) findViewById(R.id.et_add_advisory_summary);

		// Entries come from the anx_tips array in order, so spinner position i matches index i of
		// that array.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.anx_simple_spinner_item);
		String[] level = getResources().getStringArray(R.array.anx_tips);
		for (int i = 0; i < level.length; i++) {
			adapter.add(level[i]);
		}
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		tipSpinner.setAdapter(adapter);
		tipSpinner.setOnItemSelectedListener(this);
	}

	@Override
	protected void initData() {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	@Override
	protected void handleRestfulResult(String atCmd, String atResult) {
		LogUtils.v(TAG, "handle get cmd = "+ atCmd +" , result = "+atResult);

		// Empty command or result strings are ignored, and the activity check drops any result
		// that arrives while another screen is current.
		if (!TextUtils.isEmpty(atCmd) && !TextUtils.isEmpty(atResult)) {
			Activity activity = getCurrentActivity();
			if (activity instanceof AddAdvisoryActivity) {
				if (atCmd.equals("startPublishAdvisory")) {
					if (atResult.equals("SUCCEED")) {
						UIUtil.showToastSafe("发布咨询成功", BaseApplication.getInstance(), Toast.LENGTH_SHORT);
						// On success both the full and the personal advisory lists are requested
						// again, so other screens can show the new question.
						postRunnable(new Runnable() {
							@Override
							public void run() {
								iotSdk.restfulStartGetAdvisoryList();
								iotSdk.restfulStartGetMyAdvisoryList();
							}
						});

						loadingDialog.dismiss();
						finish();
					} else if (atResult.equals("ERROR")) {
						UIUtil.showToastSafe("发布咨询失败", BaseApplication.getInstance(), Toast.LENGTH_SHORT);
						loadingDialog.dismiss();
					}
				}
			}
		}
	}

	private CallBackListener titleCallback = new CallBackListener() {

		@Override
		public void onImageViewLeftClick(View view) {
			super.onImageViewLeftClick(view);
			LogUtils.d(TAG, "back");
			finish();
		}

		@Override
		public void onTextRightClick(View view) {
			super.onTextRightClick(view);
			// The balance is read from the SDK on each tap; e.g. with tips 20 and a balance of 10
			// the request is refused and nothing is sent.
			if (tips > iotSdk.restfulGetUserReward()) {
				UIUtil.showToastSafe("您的金额不够", context, Toast.LENGTH_SHORT);
			} else {
				final String title = titleEditText.getText().toString();
				if (TextUtils.isEmpty(title)) {
					UIUtil.showToastSafe("问题标题不能为空，请填写标题", context, Toast.LENGTH_SHORT);
				} else {
					// Only the title is required; an empty summary is still sent.
					final String summary = summaryEditText.getText().toString();
					loadingDialog.setText("正在发布咨询，请稍后...");
					loadingDialog.show();
					// The dialog stays up until handleRestfulResult sees the startPublishAdvisory
					// outcome.
					postRunnable(new Runnable() {
						@Override
						public void run() {
							iotSdk.restfulStartPublishAdvisory(tips, title, TextUtils.isEmpty(summary)?"":summary);
						}
					});
				}
			}
		}
	};

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		String item = (String)parent.getItemAtPosition(position);
		LogUtils.d(TAG, "tips item = "+item);
		// Every entry in anx_tips must hold an integer from its third character onward; e.g. an
		// entry whose text after the first two characters is "20" sets tips to 20.
		tips = Integer.valueOf(item.substring(2));
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

}
