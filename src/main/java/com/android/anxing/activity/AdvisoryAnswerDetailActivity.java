/*
 * Shows one advisory answer's author, text and time, looked up in the SDK by the answer_id passed
 * in the launching intent. The fields are filled once, while the views are built, and are left
 * empty when the id is 0. The title bar's back arrow closes the screen.
 */
package com.android.anxing.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.anxing.R;
import com.android.anxing.base.BaseActivity;
import com.android.anxing.base.BaseApplication;
import com.android.anxing.callback.CallBackListener;
import com.android.anxing.utils.LogUtils;
import com.android.anxing.view.TitleView;
import com.dorvadex.android.service.IotSdk;

public class AdvisoryAnswerDetailActivity extends BaseActivity {

	protected static final String TAG = "AdvisoryAnswerDetailActivity";

	private Context context;

	private IotSdk iotSdk = BaseApplication.getInstance().getIotSdk();

	private TitleView titleView;

	private TextView answerName;
	private TextView answerSummary;
	private TextView answerTime;
	private int answerId = 0;
	private String answerFrom = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.anx_activity_answer_detail);
		this.initSystemBar(R.color.anx_title_view_bg);

		context = this;

		Intent intent = getIntent();
		answerFrom = intent.getStringExtra("answer_from");
		// A missing answer_id reads as 0, which initView treats as no answer to show.
		answerId = intent.getIntExtra("answer_id", 0);
		LogUtils.d(TAG, "answerId = "+answerId);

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
			// The SDK's handler is set to this activity's baseHandler each time the activity
			// resumes.
			iotSdk.setHandler(baseHandler);
		}
	}

	@Override
	protected void initView() {
		titleView = (TitleView) findViewById(R.id.include_activity_advisory_answer_detail_title);
		titleView.setCallback(titleCallback);

		answerName = (TextView) findViewById(R.id.tv_aanswer_detail_name);
		answerSummary = (TextView) findViewById(R.id.tv_aanswer_detail_summary);
		answerTime = (TextView) findViewById(R.id.tv_aanswer_detail_time);
		if (answerId != 0) {
			String name = iotSdk.restfulGetAdvisoryAnswerName(answerId);
			// An empty or missing name shows a fixed fallback label instead.
			answerName.setText(TextUtils.isEmpty(name)?"网站用户":name);
			answerSummary.setText(iotSdk.restfulGetAdvisoryAnswerDescription(answerId));
			String time = iotSdk.restfulGetAdvisoryAnswerTime(answerId);
			// strip the fractional seconds part, if any
			try {
				// e.g. "12:30:45.0" becomes "12:30:45"; with no '.' in the string, lastIndexOf
				// gives -1, substring throws, and the caught exception leaves the time unchanged.
				time = time.substring(0, time.lastIndexOf('.'));
			} catch (Exception e) {
			}
			answerTime.setText(time);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	private CallBackListener titleCallback = new CallBackListener() {

		@Override
		public void onImageViewLeftClick(View view) {
			super.onImageViewLeftClick(view);
			finish();
		}
	};

}
