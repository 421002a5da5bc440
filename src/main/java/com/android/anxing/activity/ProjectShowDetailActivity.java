/*
 * Shows one project's content page in a WebView, together with its author, a collapsible comment
 * list, and bottom actions to collect, like, share and comment. Each status and the comment data
 * are read synchronously from the IotSdk held by the application. Changes are applied to the
 * screen at once, and the matching SDK request is then posted with postRunnable. SDK command
 * results come back into handleRestfulResult, which acts only while this activity is the current
 * one. initList rebuilds the list shared with AAnswerAdapter from the SDK's comment getters,
 * newest first.
 */
package com.android.anxing.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.android.anxing.R;
import com.android.anxing.adapter.AAnswerAdapter;
import com.android.anxing.base.BaseActivity;
import com.android.anxing.base.BaseApplication;
import com.android.anxing.bean.AAnswerBean;
import com.android.anxing.callback.AdapterItemClickCallback;
import com.android.anxing.callback.CallBackListener;
import com.android.anxing.utils.LogUtils;
import com.android.anxing.utils.UIUtil;
import com.android.anxing.utils.Util;
import com.android.anxing.view.TitleView;
import com.android.volley.toolbox.NetworkImageView;
import com.dorvadex.android.service.IotSdk;
import com.hyphenate.chatuidemo.ui.ChatActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 项目详情
 * 
 */
public class ProjectShowDetailActivity extends BaseActivity implements
		View.OnClickListener, AdapterItemClickCallback {

	protected static final String TAG = "ProjectShowDetailActivity";
	private Context context;
	private IotSdk iotSdk = BaseApplication.getInstance().getIotSdk();
	private String url = "";
	private TitleView titleView;
	private WebView mWebView;
	private Button followButton;
	private TextView textCollect, textShare, textThumbup, textCommentNum,
			authorName, authorInfo;
	private ListView commentListView;
	private AAnswerAdapter aAnswerAdapter;
	private View commentContentView;
	private ImageView commentVisibleView;
	private NetworkImageView authorImage;
	/**
	 * projectId stays 0 when the launching intent carries no "project_id" extra; thumbupCount is
	 * only a local display counter after the first read.
	 */
	private int projectId = 0, thumbupCount = 0;
	private String projectFrom = "";
	private boolean isFollow = false, isCollect = false, isThumbup = false;
	/**
	 * The adapter holds this same list instance, so initList refills it in place with clear and
	 * addAll instead of replacing it.
	 */
	private List<AAnswerBean> aAnswerBeans = new ArrayList<AAnswerBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.anx_activity_message_show_detail);

		initSystemBar(R.color.anx_title_view_bg);
		context = this;
		Intent intent = getIntent();
		projectId = intent.getIntExtra("project_id", 0);
		projectFrom = intent.getStringExtra("project_from");
		LogUtils.d(TAG, "projectId = " + projectId + ", projectFrom = "
				+ projectFrom);

		// The SDK is read from BaseApplication when the field is initialised; without it none of
		// the views can be filled, so the activity closes before initView runs.
		if (iotSdk == null) {
			finish();
			return;
		}

		url = iotSdk.restfulGetProjectContentUrl(projectId);
		LogUtils.d(TAG, "msg url = " + url);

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
			iotSdk.setHandler(baseHandler); // 让SDK把结果发到当前窗口的Handler
		}
	}

	@Override
	protected void initView() {
		titleView = (TitleView) findViewById(R.id.include_activity_message_detail_title);
		titleView.setCallback(titleCallback);
		
		textCollect = (TextView) findViewById(R.id.tv_bottom_collect);
		textCollect.setOnClickListener(this);
		// A status of -1 means the SDK has no answer, so the locally stored flag is used instead,
		// e.g. key "project_collect_12" for project 12; 1 means collected and any other value
		// means not.
		long collect = iotSdk.restfulGetProjectCollectStatus(projectId);
		if(collect == -1){
			isCollect = BaseApplication.getBoolean("project_collect_" + projectId, false);
		} else {
			isCollect = collect == 1? true : false;
		}
		if(isCollect){
			textCollect.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.anx_collect_focus, 0, 0);
		}
		
		textShare = (TextView) findViewById(R.id.tv_bottom_share);
		textShare.setOnClickListener(this);
		
		textThumbup = (TextView) findViewById(R.id.tv_bottom_thumbup);
		textThumbup.setOnClickListener(this);
		// Only the focused drawable is set here; the unfocused look is left to the layout until
		// the user toggles.
		thumbupCount = iotSdk.restfulGetProjectThumbupCount(projectId);
		textThumbup.setText("" + thumbupCount);
		long thumbup = iotSdk.restfulGetProjectThumbupStatus(projectId);
		if(thumbup == -1){
			isThumbup = BaseApplication.getBoolean("project_thumbup_" + projectId, false);
		} else {
			isThumbup = thumbup == 1? true : false;
		}
		if(isThumbup){
			textThumbup.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.anx_thumb_up_focus, 0, 0);
		}
		
		findViewById(R.id.tv_bottom_edit).setOnClickListener(this);

		followButton = (Button) findViewById(R.id.btn_msg_detail_follow);
		// The isEmpty check also covers a missing extra, because getStringExtra returns null; the
		// follow button is shown only when the caller passed "follow_project".
		if (!TextUtils.isEmpty(projectFrom) && projectFrom.equals("follow_project")) {
			followButton.setVisibility(View.VISIBLE);
			followButton.setOnClickListener(this);
			// Only a status of exactly 1 counts as followed, so -1 or any other value shows the
			// follow label.
			isFollow = (iotSdk.restfulGetProjectFollowStatus(projectId)==1);
			if (isFollow) {
				followButton.setBackgroundResource(R.drawable.anx_follow_cancel);
				followButton.setText(R.string.anx_cancel_follow);
			} else {
				followButton.setBackgroundResource(R.drawable.anx_follow_normal);
				followButton.setText("+" + getString(R.string.anx_follow));
			}
		} else {
			followButton.setVisibility(View.GONE);
		}

		mWebView = (WebView) this.findViewById(R.id.wv_message_detail);
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		mWebView.loadUrl(url);

		// Returning true after loading the link in the same view keeps navigation inside this
		// WebView rather than handing links to another app.
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		
		textCommentNum = (TextView) findViewById(R.id.tv_comment_count);
		
		findViewById(R.id.tv_get_comment).setOnClickListener(this);
		
		commentContentView = findViewById(R.id.ll_comment_content);
		commentListView = (ListView) findViewById(R.id.lv_msg_comment);
		commentListView.setDividerHeight(1);
		aAnswerAdapter = new AAnswerAdapter(this, getLayoutInflater(), aAnswerBeans);
		aAnswerAdapter.setItemCallback(this);
		commentListView.setAdapter(aAnswerAdapter);
		findViewById(R.id.rl_comment_info).setOnClickListener(this);
		
		commentVisibleView = (ImageView) findViewById(R.id.iv_comment_visible);
		
		authorImage = (NetworkImageView) findViewById(R.id.iv_message_author_head);
		authorImage.setDefaultImageResId(R.drawable.anx_default_head);
		authorImage.setErrorImageResId(R.drawable.anx_default_head);
		String userUrl = iotSdk.restfulGetProjectUserUrl(projectId);
		// An empty author image address falls back to a fixed image address; the default and error
		// resources cover loading failures.
		if(TextUtils.isEmpty(userUrl)){
			userUrl = "http://img.my.csdn.net/uploads/201407/26/1406383299_198.jpg";
		}
		authorImage.setImageUrl(userUrl,
				BaseApplication.getImageLoader());
		
		authorName = (TextView) findViewById(R.id.tv_message_author_name);
		authorName.setText("作者：" + iotSdk.restfulGetProjectUserName(projectId));
		
		authorInfo = (TextView) findViewById(R.id.tv_message_author_info);
		authorInfo.setText("分站：" + iotSdk.restfulGetUserStation());
	}

	@Override
	protected void initData() {
		// Fills the list at once from whatever comments the SDK already holds, before any request
		// is made.
		initList();
		
		postRunnable(new Runnable() {

			@Override
			public void run() {
				// A positive count just refreshes the label and list on the UI thread; only a
				// count of 0 or less starts a comment-list request, which handleRestfulResult
				// later handles under "startGetProjectCommentList".
				int num = iotSdk.restfulGetProjectCommentNum(projectId);
				if(num > 0){
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							textCommentNum.setText(num + "条评论");
							initList();
						}
					});
				} else {
					iotSdk.restfulStartGetProjectCommentList();
				}
			}
		});
	}

	@Override
	protected void handleRestfulResult(String atCmd, String atResult) {
		LogUtils.v(TAG, "handle get cmd = " + atCmd + " , result = "
				+ atResult);
		if (TextUtils.isEmpty(atCmd) || TextUtils.isEmpty(atResult)) {
			return;
		}

		// Results can arrive after another screen has come to the front, so views are touched only
		// while this activity is current.
		Activity activity = getCurrentActivity();
		if (activity instanceof ProjectShowDetailActivity) {
			if (atCmd.equals("startGetProjectCommentList")) {
				if (atResult.equals("SUCCEED")) {
					// After a successful fetch the count is read again: a positive count updates
					// the label and list, otherwise the comment area is hidden.
					int num = iotSdk.restfulGetProjectCommentNum(projectId);
					if (num > 0) {
						textCommentNum.setText(num + "条评论");
						initList();
					} else {
						commentContentView.setVisibility(View.GONE);
					}
				} else if (atResult.equals("ERROR")) {
					UIUtil.showToastSafe("获取回复列表失败",
							BaseApplication.getInstance(),
							Toast.LENGTH_SHORT);
				}
			}  else if (atCmd.equals("startProjectCancelFollow")) {
				if (atResult.equals("SUCCEED")) {
					LogUtils.d(TAG, "cancel follow succeed!");
				} else if (atResult.equals("ERROR")) {
					LogUtils.d(TAG, "cancel follow failed!");
				}
			} else if (atCmd.equals("startProjectCollect")) {
				if (atResult.equals("SUCCEED")) {
					LogUtils.d(TAG, "collect succeed!");
				} else if (atResult.equals("ERROR")) {
					LogUtils.d(TAG, "collect failed!");
				}
			} else if (atCmd.equals("startProjectThumbup")) {
				if (atResult.equals("SUCCEED")) {
					LogUtils.d(TAG, "thumbup succeed!");
				} else if (atResult.equals("ERROR")) {
					LogUtils.d(TAG, "thumbup failed!");
				}
			}
		}
	}
	
	/**
	 * 初始化回复列表
	 */
	private void initList(){
		List<AAnswerBean> tempList = new ArrayList<AAnswerBean>();
		int num = iotSdk.restfulGetProjectCommentNum(projectId);
		if(num > 0){
			for(int i = 0; i < num; i++){
				int id = iotSdk.restfulGetProjectCommentIdByPosition(projectId, i);
				AAnswerBean aAnswerBean = new AAnswerBean();
				// Each bean stores the project id as its id and the comment id separately as its
				// answer id.
				aAnswerBean.setId(projectId);
				aAnswerBean.setAnswerId(id);
				aAnswerBean.setName(iotSdk.restfulGetProjectCommentName(id));
				aAnswerBean.setAnSummary(iotSdk.restfulGetProjectCommentDescription(id));
				aAnswerBean.setTime(iotSdk.restfulGetProjectCommentTime(id));
				aAnswerBean.setUrl(iotSdk.restfulGetProjectCommentUserUrl(id));
				// timeSea is derived from the comment time and is the value TimeComparator sorts
				// on.
				aAnswerBean.setTimeSea(Util.getTimeforDate(iotSdk.restfulGetProjectCommentTime(id)));
				tempList.add(aAnswerBean);
			}
			// 按时间倒序
			Collections.sort(tempList, new TimeComparator());
			// Sorting ascending by timeSea and then reversing puts the newest comment first, e.g.
			// times 1, 3, 2 end up as 3, 2, 1.
			Collections.reverse(tempList);
			// The list shared with the adapter is changed only when the adapter exists; a count of
			// 0 or less leaves the current list untouched.
			if(aAnswerAdapter != null){
				aAnswerBeans.clear();
				aAnswerBeans.addAll(tempList);
				aAnswerAdapter.notifyDataSetChanged();
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// 200 matches the request code used when opening EditCommentActivity from the edit action;
		// the list is refetched only when that screen returned "comment" as true.
		case 200:
			if (data != null) {
				boolean comment = data.getBooleanExtra("comment", false);
				if (comment) {
					postRunnable(new Runnable() {

						@Override
						public void run() {
							iotSdk.restfulStartGetProjectCommentList();
						}
					});
				}
			}
			break;
		}
	}	

	/**
	 * Orders beans by timeSea read through Long.valueOf, so smaller values sort first.
	 */
	public class TimeComparator implements Comparator {
		@Override
		public int compare(Object lhs, Object rhs) {
			AAnswerBean p1 = (AAnswerBean) lhs;
			AAnswerBean p2 = (AAnswerBean) rhs;

			return Long.valueOf(p1.getTimeSea()).compareTo(
					Long.valueOf(p2.getTimeSea()));
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_comment_info:
			// The comment area can be opened or closed only when the SDK reports at least one
			// comment; otherwise a toast says there are none.
			if(iotSdk.restfulGetProjectCommentNum(projectId) > 0){
				if (commentContentView.getVisibility() == View.GONE) {
					commentContentView.setVisibility(View.VISIBLE);
					commentVisibleView.setImageResource(R.drawable.anx_ic_find_next_holo_light);
				} else if (commentContentView.getVisibility() == View.VISIBLE) {
					commentContentView.setVisibility(View.GONE);
					commentVisibleView.setImageResource(R.drawable.anx_ic_find_previous_holo_light);
				}
			} else {
				UIUtil.showToastSafe("暂无评论", context, Toast.LENGTH_SHORT);
			}
			break;
		case R.id.btn_msg_detail_follow:
			// The button is updated before the request so it responds at once; the posted runnable
			// reads isFollow when it runs and sends follow or cancel accordingly, then requests
			// the project list.
			isFollow = !isFollow;
			if (isFollow) {
				((Button) v).setBackgroundResource(R.drawable.anx_follow_cancel);
				((Button) v).setText(R.string.anx_cancel_follow);
			} else {
				((Button) v).setBackgroundResource(R.drawable.anx_follow_normal);
				((Button) v).setText("+" + getString(R.string.anx_follow));
			}		
			postRunnable(new Runnable() {

				@Override
				public void run() {
					if(isFollow){
						iotSdk.restfulStartProjectFollow(projectId);
					} else {
						iotSdk.restfulStartProjectCancelFollow(projectId);
					}
					iotSdk.restfulStartGetProjectList();
				}
			});
			
			break;
		case R.id.tv_get_comment:
			postRunnable(new Runnable() {
				
				@Override
				public void run() {
					iotSdk.restfulStartGetProjectCommentList();
				}
			});
			break;
		case R.id.tv_bottom_collect:
			// The new collect state is stored under "project_collect_<id>", the same key initView
			// falls back to when the SDK returns -1.
			isCollect = !isCollect;
			BaseApplication.putBoolean("project_collect_" + projectId, isCollect);
			if(isCollect){
				textCollect.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.anx_collect_focus, 0, 0);
				textCollect.setText("已收藏");
				UIUtil.showToastSafe("已收藏", context, Toast.LENGTH_SHORT);
			} else {
				textCollect.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.anx_tab_collect_unfocus, 0, 0);
				textCollect.setText("收藏");
				UIUtil.showToastSafe("取消收藏", context, Toast.LENGTH_SHORT);
			}
			// The same collect request is posted whichever way the flag turned, followed by a
			// project-list request.
			postRunnable(new Runnable() {
				
				@Override
				public void run() {
					iotSdk.restfulStartProjectCollect(projectId);
					iotSdk.restfulStartGetProjectList();
				}
			});
			break;
		case R.id.tv_bottom_share:
			showShare();
			break;
		case R.id.tv_bottom_thumbup:
			// The like count shown is adjusted locally, e.g. 5 becomes 6 on liking and goes back
			// to 5 on unliking, and the new state is stored under "project_thumbup_<id>".
			isThumbup = !isThumbup;
			BaseApplication.putBoolean("project_thumbup_" + projectId, isThumbup);
			if(isThumbup){
				thumbupCount++;
				textThumbup.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.anx_thumb_up_focus, 0, 0);
				textThumbup.setText("" + thumbupCount);
				UIUtil.showToastSafe("已点赞", context, Toast.LENGTH_SHORT);
			} else {
				thumbupCount--;
				textThumbup.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.anx_thumb_up_normal, 0, 0);
				textThumbup.setText("" + thumbupCount);
				UIUtil.showToastSafe("取消点赞", context, Toast.LENGTH_SHORT);
			}
			postRunnable(new Runnable() {
				
				@Override
				public void run() {
					iotSdk.restfulStartProjectThumbup(projectId);
					iotSdk.restfulStartGetProjectList();
				}
			});
			break;
		case R.id.tv_bottom_edit:
			// Opens the comment editor for this project and waits for the result handled in
			// onActivityResult under request code 200.
			Intent intent = new Intent(context, EditCommentActivity.class);
			intent.putExtra("comment_type", "project");
			intent.putExtra("project_id", projectId);
			startActivityForResult(intent, 200);
			break;
		default:
			break;
		}
	}

	private CallBackListener titleCallback = new CallBackListener() {
		@Override
		public void onImageViewLeftClick(View v) {
			super.onImageViewLeftClick(v);
			finish();
		}
	};

	@Override
	public void itemClick(View v) {
		// The chat button of a comment row opens a chat with its author.
		Intent intent = new Intent(context, ChatActivity.class);
		// The clicked view's tag holds the row position, and that comment's name is passed as the
		// chat user id.
		intent.putExtra("userId", aAnswerBeans.get((int) v.getTag()).getName());
		startActivity(intent);
	}
	
	/**
	 * 分享
	 */
	private void showShare() {  
        // ShareSDK is initialised on every share, and the title link, shared link and site link
        // all point to the project content URL.
        ShareSDK.initSDK(this);  
        OnekeyShare oks = new OnekeyShare();  
        //关闭sso授权  
        oks.disableSSOWhenAuthorize();   
        // 标题  
        oks.setTitle(getString(R.string.anx_share));  
        // 标题的网络链接  
        oks.setTitleUrl(url);  
        // 分享文本  
        oks.setText("分享文本");  
        oks.setUrl(url);  
        // 对这条分享的评论  
        oks.setComment("评论文本");  
        // 分享此内容的网站名称  
        oks.setSite(getString(R.string.anx_app_name));  
        // 分享此内容的网站地址  
        oks.setSiteUrl(url);  
       
        // 启动分享GUI  
        oks.show(this);  
	}
	
}
