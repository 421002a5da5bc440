/*
 * Shows a teacher's profile and a bottom bar where the user can collect, like or share the course.
 * A collect or like tap flips its flag, saves it under a key built from courseId, redraws and
 * toasts at once, then posts a runnable that sends the matching IotSdk request and asks for the
 * course list again. Replies come back through baseHandler, which onResume hands to the SDK, into
 * handleRestfulResult, which only logs them. Sharing builds a OnekeyShare dialog on the spot.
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

/**
 * Course of Train
 */

public class TeacherShowDetailActivity extends BaseActivity implements View.OnClickListener{

	protected static final String TAG = "TeacherShowDetailActivity";
	private TitleView titleView;
	private TextView textCollect;
	private TextView textThumbup;
	private TextView textShare;
	private TextView textCommentNum;

	private TextView courseAddress;
	private TextView teacherSummary;
	private TextView teacherCourse;
	private TextView courseTeacherSummary;

	private View commentContentView;

	/**
	 * Read once when the activity object is built; onResume checks it for null, but the click
	 * runnables use it without a check.
	 */
	private IotSdk iotSdk = BaseApplication.getInstance().getIotSdk();
	
	private Context context;
	/**
	 * Starts at 0. It is the suffix of every preference key, such as course_collect_0, and the id
	 * sent with every SDK request.
	 */
	private int courseId = 0;
	/**
	 * Each flag holds the state the user last chose. A tap flips it before it is saved, drawn and
	 * sent.
	 */
	private boolean isFollow = false;
	private boolean isCollect = false;
	private boolean isThumbup = false;
	/**
	 * Moves together with isThumbup: starting from 0, a first tap shows 1 and a second tap shows 0
	 * again.
	 */
	private int thumbupCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.anx_activity_teacher_show_detail);
		initSystemBar(R.color.anx_title_view_bg);
		// Kept for the toasts in onClick, which run after onCreate has returned.
		context = this;
		initView();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume because other screens give the SDK their own handler; without it,
		// replies to this screen's requests would not reach handleRestfulResult.
		if(iotSdk != null){
			iotSdk.setHandler(baseHandler);
		}
	}

	@Override
	protected void initView() {
		titleView = (TitleView) findViewById(R.id.include_activity_teacher_detail_title);
		titleView.setCallback(titleCallback);
		
		textCollect = (TextView) findViewById(R.id.tv_bottom_collect);
		textCollect.setOnClickListener(this);
		textShare = (TextView) findViewById(R.id.tv_bottom_share);
		textShare.setOnClickListener(this);
		textThumbup = (TextView) findViewById(R.id.tv_bottom_thumbup);
		textThumbup.setOnClickListener(this);
		// Only collect, share and like stay visible; edit and the follow/"other" button are
		// hidden.
		findViewById(R.id.tv_bottom_edit).setVisibility(View.GONE);
		TextView other = (TextView)findViewById(R.id.tv_bottom_other);
		other.setVisibility(View.GONE);

		// Both teacher texts come from fixed strings here, not from SDK data.
		teacherSummary = (TextView) findViewById(R.id.tv_teacher_summary);
		teacherSummary.setText("清华大学计算机系教授，长期从事数据结构教学和教材建设，和吴伟民合作编著的《数据结构》曾获“第二届普通高等学校优秀教材全国特等奖”和“1996年度国家科学技术进步奖三等奖”。");
		courseTeacherSummary = (TextView) findViewById(R.id.tv_teacher_course);
		courseTeacherSummary.setText("《数据结构》、《数据结构题集》（PASCAL，C语言版）");

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void handleRestfulResult(final String atCmd, final String atResult) {
		LogUtils.v(TAG, "handle get cmd = " + atCmd + " , result = " + atResult);
		if (TextUtils.isEmpty(atCmd) || TextUtils.isEmpty(atResult)) {
			return;
		}
		// The same reply stream serves other screens, so replies that arrive while another
		// activity is in front are dropped.
		Activity activity = getCurrentActivity();
		if(!(activity instanceof TeacherShowDetailActivity)){
			return;
		}
		// Every branch only logs. The bar, the saved flag and any toast were already updated in
		// onClick, so an ERROR reply leaves them showing the new state. Result strings other than
		// SUCCEED and ERROR fall through silently.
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

	/**
	 * The left title image closes the screen; other title events keep the CallBackListener
	 * defaults.
	 */
	private CallBackListener titleCallback = new CallBackListener() {
		
		@Override
		public void onImageViewLeftClick(View v) {
			super.onImageViewLeftClick(v);
			LogUtils.d(TAG, "back");
			finish();
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_bottom_other:
			// Unlike the other cases, this one redraws the view it was handed, cast to TextView,
			// instead of a stored field.
			isFollow = !isFollow;
			BaseApplication.putBoolean("course_follow_" + courseId, isFollow);
			if (isFollow) {
				((TextView)v).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.anx_join_course_focus, 0, 0);
				((TextView)v).setText("已报名");
				UIUtil.showToastSafe("已报名", context, Toast.LENGTH_SHORT);
			}else {
				((TextView)v).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.anx_join_course_normal, 0, 0);
				((TextView)v).setText("报名");
				UIUtil.showToastSafe("取消报名", context, Toast.LENGTH_SHORT);
			}
			// The runnable reads isFollow when it runs, not when the tap happened, so it picks
			// follow or cancel from the latest flag.
			postRunnable(new Runnable() {
				@Override
				public void run() {
					if (isFollow) {
						iotSdk.restfulStartCourseFollow(courseId);
					}else {
						iotSdk.restfulStartCourseCancelFollow(courseId);
					}
					iotSdk.restfulStartGetCourseList();
				}
			});
			break;
		case R.id.tv_bottom_collect:
			isCollect = !isCollect;
			BaseApplication.putBoolean("course_collect_" + courseId, isCollect);
			if (isCollect) {
				textCollect.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.anx_collect_focus, 0, 0);
				textCollect.setText("已收藏");
				UIUtil.showToastSafe("已收藏", context, Toast.LENGTH_SHORT);
			}else {
				textCollect.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.anx_tab_collect_unfocus, 0, 0);
				textCollect.setText("收藏");
				UIUtil.showToastSafe("取消收藏", context, Toast.LENGTH_SHORT);
			}
			postRunnable(new Runnable() {
				@Override
				public void run() {
					// The same request is sent for both states; only courseId goes with it, so the
					// saved flag is the sole local record of the new state.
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
				// The count is changed only on this screen and in step with the flag, so it never
				// goes below the value it started from.
				thumbupCount++;
				textThumbup.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.anx_thumb_up_focus, 0, 0);
				textThumbup.setText(thumbupCount + "");
				UIUtil.showToastSafe("已点赞", context, Toast.LENGTH_SHORT);
			}else {
				thumbupCount--;
				textThumbup.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.anx_thumb_up_normal, 0, 0);
				textThumbup.setText(thumbupCount + "");
				UIUtil.showToastSafe("取消点赞", context, Toast.LENGTH_SHORT);
			}
			postRunnable(new Runnable() {
				@Override
				public void run() {
					iotSdk.restfulStartCourseThumbup(courseId);
					iotSdk.restfulStartGetCourseList();
				}
			});
			break;
		default:
			break;
		}
	}

	private void showShare() {
		String url = "";
		// The SDK is initialised before OnekeyShare is built, and this happens on each share tap.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();

		// title标题
		oks.setTitle(getString(R.string.anx_share));
		// titleUrl是标题的网络链接
		oks.setTitleUrl(url);
		// text是分享文本
		oks.setText("分享文本");
		// One url variable serves as the title link, the content link and the site link.
		oks.setUrl(url);
		// comment是我对这条分享的评论
		oks.setComment("评论文本");
		// site是分享此内容的网站名称
		oks.setSite(getString(R.string.anx_app_name));
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl(url);

		// 启动分享GUI
		oks.show(this);
	}

}
