/*
 * Shows one course's details and lets the user collect, like, share and sign up for it. Text
 * fields and the starting toggle states come from synchronous IotSdk getters in initView, keyed by
 * the course id taken from the launching intent. Each toggle click first updates the UI and a
 * locally saved boolean, then posts the matching IotSdk start call followed by a course list
 * reload. The results of those calls arrive in handleRestfulResult, which only logs them, so the
 * screen keeps the state it set at click time.
 */
package com.android.anxing.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.android.anxing.R;
import com.android.anxing.base.BaseActivity;
import com.android.anxing.base.BaseApplication;
import com.android.anxing.callback.CallBackListener;
import com.android.anxing.utils.LogUtils;
import com.android.anxing.utils.UIUtil;
import com.android.anxing.view.TitleView;
import com.dorvadex.android.service.IotSdk;

public class CourseShowDetailActivity extends BaseActivity implements View.OnClickListener {
	protected static final String TAG = "CourseShowDetailActivity";
	
	private View commentContentView;
	private TitleView titleView;
	private TextView courseSummary;
	private TextView courseTime;
	private TextView courseAddress;
	private TextView courseTeacherSummary;
	private TextView textCollect;
	private TextView textCommentNum;
	private TextView textShare;
	private TextView textThumbup;
	/**
	 * Fetched from the application singleton when the activity is constructed; initView calls it
	 * without a null check.
	 */
	private IotSdk iotSdk = BaseApplication.getInstance().getIotSdk();
	private Context context;
	/**
	 * Stays 0 when the launching intent carries no "course_id" extra, so every SDK lookup then
	 * uses id 0.
	 */
	private int courseId = 0;
	private boolean isFollow = false;	//是否已经报名
	private boolean isCollect = false;
	private boolean isThumbup = false;
	/**
	 * Seeded from the SDK in initView and then changed only locally by like and unlike clicks.
	 */
	private int thumbupCount = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.anx_activity_course_show_detail);
		initSystemBar(R.color.anx_title_view_bg);
		
		context = this;
		courseId = getIntent().getIntExtra("course_id", 0);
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
		if (null != iotSdk) {
			// Re-registers the inherited baseHandler with the shared SDK on every resume.
			iotSdk.setHandler(baseHandler);
		}
	}
	
	@Override
	protected void initView() {
		titleView = (TitleView) findViewById(R.id.include_activity_course_detail_title);
		titleView.setCallback(titleCallback);
		
		textCollect = (TextView) findViewById(R.id.tv_bottom_collect);
		textCollect.setOnClickListener(this);
		// The SDK reports -1, 1 or another value; -1 falls back to the boolean saved under
		// "course_collect_<id>" (default false), 1 means collected, and any other value, such as
		// 0, means not collected.
		long collect = iotSdk.restfulGetCourseCollectStatus(courseId);
		if (collect == -1) {
			isCollect = BaseApplication.getBoolean("course_collect_" + courseId, false);
		} else {
			isCollect = (collect == 1 ? true : false);
		}
		// Only the collected state needs a change here; otherwise the icon stays as the layout set
		// it.
		if (isCollect) {
			textCollect.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.anx_collect_focus, 0, 0);
		}
		
		textShare = (TextView) findViewById(R.id.tv_bottom_share);
		textShare.setOnClickListener(this);
		textThumbup = (TextView) findViewById(R.id.tv_bottom_thumbup);
		textThumbup.setOnClickListener(this);
		
		// The count is shown as the SDK returns it; later clicks move it by one each way without
		// asking the SDK again.
		thumbupCount = iotSdk.restfulGetCourseThumbupCount(courseId);
		textThumbup.setText("" + thumbupCount);
		long thumbup = iotSdk.restfulGetCourseThumbupStatus(courseId);
		
		// Same -1 fallback as the collect status, using the "course_thumbup_<id>" key.
		if (thumbup == -1) {
			isThumbup = BaseApplication.getBoolean("course_thumbup_" + courseId, false);
		} else {
			isThumbup = (thumbup == 1 ? true : false);
		}
		if (isThumbup) {
			textThumbup.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.anx_thumb_up_focus, 0, 0);
		}
		
		// The shared bottom bar hides its edit button on this screen and reuses the "other" slot
		// as the sign-up toggle.
		findViewById(R.id.tv_bottom_edit).setVisibility(View.GONE);
		TextView other = (TextView) findViewById(R.id.tv_bottom_other);
		other.setVisibility(View.VISIBLE);
		other.setOnClickListener(this);
		// Sign-up state is read only from local storage, not from the SDK, so it reflects this
		// device's earlier taps.
		isFollow = BaseApplication.getBoolean("course_follow_" + courseId, false);
		if (isFollow) {
			other.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.anx_join_course_focus, 0, 0);
			other.setText("已报名");
		} else {
			other.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.anx_join_course_normal, 0, 0);
			other.setText("报名");
		}
		
		courseSummary = (TextView) findViewById(R.id.tv_course_summary);
		courseSummary.setText(iotSdk.restfulGetCourseDescription(courseId));
		courseTime = (TextView) findViewById(R.id.tv_course_time);
		courseTime.setText(iotSdk.restfulGetCourseTime(courseId));
		courseAddress = (TextView) findViewById(R.id.tv_course_address);
		courseAddress.setText(iotSdk.restfulGetCourseAddress(courseId));
		courseTeacherSummary = (TextView) findViewById(R.id.tv_course_teacher_summary);
		courseTeacherSummary.setText(iotSdk.restfulGetCourseTeacherDescription(courseId));
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * 实现类，根据cmd处理自己的逻辑
	 * */
	@Override
	protected void handleRestfulResult(String atCmd, String atResult) {
		LogUtils.v(TAG, "handle get cmd = " + atCmd + " , result = " + atResult);
		
		if (!TextUtils.isEmpty(atCmd) && !TextUtils.isEmpty(atResult)) {
			Activity activity = this.getCurrentActivity();
			// Results are handled only while this activity is the current one; each of the four
			// commands is logged for SUCCEED or ERROR, and any other result string is ignored.
			if (activity instanceof CourseShowDetailActivity) {
				if (atCmd.equals("startCourseCancelFollow")) {
					if (atResult.equals("SUCCEED")) {
						LogUtils.d(TAG, "Course Cancel Follow succeed!");
					} else if (atResult.equals("ERROR")) {
						LogUtils.d(TAG, "Course Cancel Follow failed!");
					} 
				} else if (atCmd.equals("startCourseFollow")) {
					if (atResult.equals("SUCCEED")) {
						LogUtils.d(TAG, "Course Follow succeed!");
					} else if (atResult.equals("ERROR")) {
						LogUtils.d(TAG, "Course Follow failed!");
					}
				} else if (atCmd.equals("startCourseCollect")) {
					if (atResult.equals("SUCCEED")) {
						LogUtils.d(TAG, "Course collect succeed!");
					} else if (atResult.equals("ERROR")) {
						LogUtils.d(TAG, "Course collect failed!");
					}
				} else if (atCmd.equals("startCourseThumbup")) {
					if (atResult.equals("SUCCEED")) {
						LogUtils.d(TAG, "Course thumbup succeed!");
					} else if (atResult.equals("ERROR")) {
						LogUtils.d(TAG, "Course thumbup failed!");
					}
				}
			}
		}
		
	}
	
	/**
	 * The back arrow in the title bar closes the screen.
	 */
	private CallBackListener titleCallback = new CallBackListener() {
		@Override
		public void onImageViewLeftClick(View view) {
			super.onImageViewLeftClick(view);
			LogUtils.d(TAG, "back");
			finish();
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_bottom_collect:
			// Toggles first and saves the new value under the same key initView falls back to, so
			// a later -1 from the SDK restores this choice.
			isCollect = !isCollect;
    		BaseApplication.putBoolean("course_collect_" + courseId, isCollect);
    		if (isCollect) {
    			textCollect.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.anx_collect_focus, 0, 0);
    			textCollect.setText("已收藏");
    			UIUtil.showToastSafe("已收藏", context, Toast.LENGTH_SHORT);
    		} else {
    			textCollect.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.anx_tab_collect_unfocus, 0, 0);
    			textCollect.setText("收藏");
    			UIUtil.showToastSafe("取消收藏", context, Toast.LENGTH_SHORT);
    		}
    		// The same collect call is made whether the item was just collected or uncollected,
    		// and the list reload follows it inside the same runnable.
    		postRunnable(new Runnable() {
				@Override
				public void run() {
					iotSdk.restfulStartCourseCollect(courseId);
					iotSdk.restfulStartGetCourseList();
				}
			});
			break;
		case R.id.tv_bottom_share:
			showShare();
			break;
		case R.id.tv_bottom_thumbup:
			isThumbup = !isThumbup;
    		BaseApplication.putBoolean("course_thumbup_" + courseId, isThumbup);
    		
    		if (isThumbup) {
    			// For example, a count of 5 becomes 6 on liking, and unliking then returns it to
    			// 5.
    			++thumbupCount;
    			textThumbup.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.anx_thumb_up_focus, 0, 0);
    			textThumbup.setText("" + thumbupCount);
    			UIUtil.showToastSafe("已点赞", context, Toast.LENGTH_SHORT);
    		} else {
    			--thumbupCount;
    			textThumbup.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.anx_thumb_up_normal, 0, 0);
    			textThumbup.setText("" + thumbupCount);
    			UIUtil.showToastSafe("取消点赞", context, Toast.LENGTH_SHORT);
    		}
    		// As with collect, one thumbup call serves both directions, followed by a list reload.
    		postRunnable(new Runnable() {
				@Override
				public void run() {
					iotSdk.restfulStartCourseThumbup(courseId);
					iotSdk.restfulStartGetCourseList();
				}
			});
			break;
		case R.id.tv_bottom_other:
			isFollow = !isFollow;
    		BaseApplication.putBoolean("course_follow_" + courseId, isFollow);
    		if (isFollow) {
        		((TextView)v).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.anx_join_course_focus, 0, 0);
        		((TextView)v).setText("已报名");
        		UIUtil.showToastSafe("已报名", context, Toast.LENGTH_SHORT);
        	} else {
        		((TextView)v).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.anx_join_course_normal, 0, 0);
        		((TextView)v).setText("报名");
        		UIUtil.showToastSafe("取消报名", context, Toast.LENGTH_SHORT);
        	}
    		postRunnable(new Runnable() {
				@Override
				public void run() {
					// isFollow is read when the runnable runs, not when the click happened, so the
					// call sent matches the latest toggle state.
					if (isFollow) {
						iotSdk.restfulStartCourseFollow(courseId);	
					} else {
						iotSdk.restfulStartCourseCancelFollow(courseId);
					}
					iotSdk.restfulStartGetCourseList();
				}
			});
			break;
		}
	}
	
	private void showShare() {
		String url = "";
		// The share SDK is initialised on every share tap, just before OnekeyShare is built and
		// shown with the app's share title and site name.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		//关闭sso授权
	   	 oks.disableSSOWhenAuthorize(); 
		oks.setTitle(getString(R.string.anx_share));
		oks.setTitleUrl(url);
		oks.setText("分享文本");
		oks.setUrl(url);
		oks.setComment("评论文本");
		oks.setSite(getString(R.string.anx_app_name));
		oks.setSiteUrl(url);
		// 启动分享GUI
		oks.show(this);
   }

}
