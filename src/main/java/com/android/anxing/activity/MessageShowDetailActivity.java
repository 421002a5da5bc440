/*
 * Shows one message's web page with its author, its comment list and a bottom bar for collecting,
 * thumbing up, sharing and writing a comment, plus a follow button for some entry points. onCreate
 * reads the message id and source from the intent and asks the SDK for the page URL. initView then
 * wires the views from direct SDK reads, and initData fetches the comment count. SDK start
 * requests are posted as runnables, and their outcomes return through handleRestfulResult as
 * command/result string pairs; a finished comment-list fetch feeds initList. Collect and thumb-up
 * states flip in the UI first and are mirrored into application booleans keyed by message id,
 * which initView reads back when the SDK reports -1.
 */
package com.android.anxing.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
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
import java.util.HashMap;
import java.util.List;

public class MessageShowDetailActivity extends BaseActivity implements View.OnClickListener, PlatformActionListener,
		AdapterItemClickCallback {
	protected static final String TAG = "MessageShowDetailActivity";

	private TitleView titleView;
	private TextView textThumbup;
	private TextView textCollect;
	private TextView textShare;
	/**
	 * Taken from the application object when the activity is constructed, so it exists before
	 * onCreate builds the URL from it.
	 */
	private IotSdk iotSdk = BaseApplication.getInstance().getIotSdk();

	private WebView mWebView;
	private String url = "";
	/**
	 * Stays 0 if the launching intent carries no "message_content_id", and every SDK lookup on
	 * this screen is keyed by it.
	 */
	private int msgContentId = 0;
	/**
	 * Null when the intent has no "message_from" extra; initView guards for that before comparing
	 * it.
	 */
	private String messageFrom = "";
	private Button followButton;
	/**
	 * These three flags mirror the button states and are flipped on click before the matching SDK
	 * request is posted, so the UI never waits for the server.
	 */
	private boolean isFollow = false;
	private boolean isCollect = false;
	private boolean isThumbup = false;
	private ListView commentListView;
	private ImageView commentVisibleView;
	private Context context;
	private TextView textCommentNum;
	private NetworkImageView authorImage;
	private TextView authorName;
	private TextView authorInfo;
	private AAnswerAdapter aAnswerAdapter;
	/**
	 * initList refills this same list object in place and then notifies the adapter that was built
	 * with it in initView.
	 */
	private List<AAnswerBean> aAnswerBeans = new ArrayList<AAnswerBean>();
	private View commentContentView;
	/**
	 * Seeded from the SDK in initView and afterwards only adjusted locally by thumb-up clicks; it
	 * is not re-read from the SDK.
	 */
	private int thumbupCount = 0;

	/**
	 * 标题栏事件
	 */
	private CallBackListener titleCallback = new CallBackListener(){
		@Override
		public void onImageViewLeftClick(View view) {
			super.onImageViewLeftClick(view);
			// Result code 300 is also used by onBackPressed, so the caller sees the same code for
			// both ways of leaving.
			setResult(300);
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.anx_activity_message_show_detail);
                initSystemBar(R.color.anx_title_view_bg);
		context = this;

		Intent intent = getIntent();
		msgContentId = intent.getIntExtra("message_content_id", 0);
		messageFrom = intent.getStringExtra("message_from");

		LogUtils.d(TAG, "msgContentId = " + msgContentId + ", messageFrom = " + messageFrom);
		// The URL is needed before initView, which loads it into the WebView and showShare reuses
		// it for every share link.
		url = iotSdk.restfulGetMessageContentUrl(msgContentId);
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
		// Points the SDK at this activity's baseHandler on every resume, so replies to requests
		// posted from here are delivered to this screen again after another activity has been in
		// front.
		if (null != iotSdk) {
			iotSdk.setHandler(baseHandler);
		}
	}

	@Override
	protected void initView() {
		titleView = (TitleView) findViewById(R.id.include_activity_message_detail_title);
		titleView.setCallback(titleCallback);
		textCollect = (TextView)findViewById(R.id.tv_bottom_collect);
		textCollect.setOnClickListener(this);
		long collect = iotSdk.restfulGetMessageCollectStatus(msgContentId);
		// A status of -1 means the SDK has no answer, so the locally stored flag is used; for
		// message 42 that reads "message_collect_42", the key onClick writes. Any other value
		// counts as collected only when it is 1.
		if (collect == -1) {
			isCollect = BaseApplication.getBoolean("message_collect_" + msgContentId, false);
		} else {
			isCollect = collect == 1;
		}

		if (isCollect) {
			textCollect.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.anx_collect_focus, 0, 0);
		}

		textShare = (TextView)findViewById(R.id.tv_bottom_share);
		textShare.setOnClickListener(this);

		textThumbup = (TextView)findViewById(R.id.tv_bottom_thumbup);
		textThumbup.setOnClickListener(this);
		thumbupCount = iotSdk.restfulGetMessageThumbupCount(msgContentId);
		textThumbup.setText("" + thumbupCount);
		long thumbup = iotSdk.restfulGetMessageThumbupStatus(msgContentId);
		// Same fallback as for collect: -1 reads the "message_thumbup_<id>" flag that onClick
		// stores.
		if (thumbup == -1) {
			isThumbup = BaseApplication.getBoolean("message_thumbup_" + msgContentId, false);
		} else {
			isThumbup = thumbup == 1;
		}

		if (isThumbup) {
			textThumbup.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.anx_thumb_up_focus, 0, 0);
		}

		findViewById(R.id.tv_bottom_edit).setOnClickListener(this);

		mWebView = (WebView) findViewById(R.id.wv_message_detail);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.loadUrl(url);
		mWebView.setWebViewClient(new WebViewClient(){
			// Returning true after loading the link in the same view keeps followed links inside
			// this WebView.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		textCommentNum = (TextView) findViewById(R.id.tv_comment_count);
		followButton = (Button) findViewById(R.id.btn_msg_detail_follow);
		followButton.setOnClickListener(this);
		// The isEmpty check also covers a null extra, which would otherwise throw on equals; the
		// follow button is shown only for "follow_message".
		if (!TextUtils.isEmpty(messageFrom) && messageFrom.equals("follow_message")) {
			followButton.setVisibility(View.VISIBLE);
			followButton.setOnClickListener(this);
			isFollow = iotSdk.restfulGetMessageFollowStatus(msgContentId) == 1;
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

		String userUrl = iotSdk.restfulGetMessageUserUrl(msgContentId);
		// When the SDK has no avatar address, a fixed image address is used; the default and error
		// images cover loading failures.
		if (TextUtils.isEmpty(userUrl)) {
			userUrl = "http://img.my.csdn.net/uploads/201407/26/1406383299_198.jpg";
		}
		authorImage.setImageUrl(userUrl, BaseApplication.getImageLoader());

		authorName = (TextView) findViewById(R.id.tv_message_author_name);
		authorName.setText("作者：" + iotSdk.restfulGetMessageUserName(msgContentId));
		authorInfo = (TextView) findViewById(R.id.tv_message_author_info);
		authorInfo.setText("分站：" + iotSdk.restfulGetUserStation());
	}

	@Override
	protected void initData() {
		// If comments are already known, the views are updated through runOnUiThread; otherwise a
		// list fetch is started and its reply is handled by the "startGetMessageCommentList"
		// branch of handleRestfulResult.
		postRunnable(new Runnable() {
			@Override
			public void run() {
				final int num = iotSdk.restfulGetMessageCommentNum(msgContentId);
				if (num > 0) {
					MessageShowDetailActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							textCommentNum.setText(num + "条评论");
							initList();
						}
					});
				} else {
					iotSdk.restfulStartGetMessageCommentList();
				}
			}
		});
	}

	@Override
	protected void handleRestfulResult(String atCmd, String atResult) {
		LogUtils.v(TAG, "handle get cmd = " + atCmd + " , result = " + atResult);
		// Replies with an empty command or result are dropped, as are replies that arrive while
		// another activity is current, so no views of a background screen are touched.
		if (!TextUtils.isEmpty(atCmd) && !TextUtils.isEmpty(atResult)) {
			Activity activity = getCurrentActivity();
			if (activity instanceof MessageShowDetailActivity) {
				if (atCmd.equals("startGetMessageCommentList")) {
					if (atResult.equals("SUCCEED")) {
						// The count is read again after a successful fetch; zero hides the comment
						// area instead of showing an empty list.
						if (iotSdk.restfulGetMessageCommentNum(msgContentId) > 0) {
							textCommentNum.setText(iotSdk.restfulGetMessageCommentNum(msgContentId) + "条评论");
							initList();
						} else {
							commentContentView.setVisibility(View.GONE);
						}
					} else if (atResult.equals("ERROR")){
						UIUtil.showToastSafe("获取回复列表失败", BaseApplication.getInstance(),Toast.LENGTH_SHORT);
					}
				} else if (atCmd.equals("startMessageCancelFollow")) {
					if (atResult.equals("SUCCEED")) {
						LogUtils.d(TAG, "Message Cancel Follow succeed!");
					} else if (atResult.equals("ERROR")) {
						LogUtils.d(TAG, "Message Cancel Follow failed!");
					}
				} else if (atCmd.equals("startMessageFollow")) {
					if (atResult.equals("SUCCEED")) {
						LogUtils.d(TAG, "Message Follow succeed!");
					} else if (atResult.equals("ERROR")) {
						LogUtils.d(TAG, "Message Follow failed!");
					}
				} else if (atCmd.equals("startMessageCollect")) {
					if (atResult.equals("SUCCEED")) {
						LogUtils.d(TAG, "Message collect succeed!");
					} else if (atResult.equals("ERROR")) {
						LogUtils.d(TAG, "Message collect failed!");
					}
				} else if (atCmd.equals("startMessageThumbup")) {
					if (atResult.equals("SUCCEED")) {
						LogUtils.d(TAG, "Message thumbup succeed!");
					} else if (atResult.equals("ERROR")) {
						LogUtils.d(TAG, "Message thumbup failed!");
					}
				}
			}
		}
	}

	/**
	 * Builds one bean per comment position from SDK reads, sorts them and swaps them into the
	 * adapter's list in a single notify; with a count of zero the current list is left unchanged.
	 */
	private void initList() {
		List<AAnswerBean> tempList = new ArrayList<AAnswerBean>();
		int num = iotSdk.restfulGetMessageCommentNum(msgContentId);
		if (num > 0) {
			for (int i = 0; i < num; i++) {
				int id = iotSdk.restfulGetMessageCommentIdByPosition(msgContentId, i);
				AAnswerBean aAnswerBean = new AAnswerBean();
				aAnswerBean.setId(id);
				aAnswerBean.setName(iotSdk.restfulGetMessageCommentName(id));
				aAnswerBean.setAnSummary(iotSdk.restfulGetMessageCommentDescription(id));
				aAnswerBean.setTime(iotSdk.restfulGetMessageCommentTime(id));
				aAnswerBean.setTimeSea(Util.getTimeforDate(iotSdk.restfulGetMessageCommentTime(id)));
				tempList.add(aAnswerBean);
			}

			// Sorting ascending by timeSea and then reversing puts the largest timeSea first; for
			// values 3, 9, 5 the order shown is 9, 5, 3.
			Collections.sort(tempList, new TimeComparator());
			Collections.reverse(tempList);

			if (null != aAnswerAdapter) {
				aAnswerBeans.clear();
				aAnswerBeans.addAll(tempList);
				aAnswerAdapter.notifyDataSetChanged();
			}
		}
	}

	//比较时间大小的类
	public  class TimeComparator implements Comparator {

		//重写Comparator里面的compare方法
		@Override
		public int compare(Object o1, Object o2) {
			AAnswerBean b1 = (AAnswerBean) o1;
			AAnswerBean b2 = (AAnswerBean) o2;
			// Both timeSea values go through Long.valueOf before comparison, so the order is
			// numeric.
			return Long.valueOf(b1.getTimeSea()).compareTo(Long.valueOf(b2.getTimeSea()));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 200 is the request code used when EditCommentActivity is started from the edit button; a
		// true "comment" extra means a comment was written, so the list is fetched again.
		if (requestCode == 200) {
			if (data != null) {
				boolean comment = data.getBooleanExtra("comment", false);
				if (comment) {
					postRunnable(new Runnable() {
						@Override
						public void run() {
							iotSdk.restfulStartGetMessageCommentList();
						}
					});
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.rl_comment_info:
				// The comment area can only be toggled when the SDK reports at least one comment;
				// otherwise a toast says there are none.
				if (iotSdk.restfulGetMessageCommentNum(msgContentId) > 0) {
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
				// The runnable reads isFollow when it runs, not when it is posted, so it sends the
				// state current at that moment; the message list is fetched again afterwards.
				isFollow = !isFollow;
				if (isFollow) {
					((Button)view).setBackgroundResource(R.drawable.anx_follow_cancel);
					((Button)view).setText(R.string.anx_cancel_follow);
				} else {
					((Button)view).setBackgroundResource(R.drawable.anx_follow_normal);
					((Button)view).setText("+" + getString(R.string.anx_follow));
				}

				postRunnable(new Runnable() {
					@Override
					public void run() {
						if (isFollow) {
							iotSdk.restfulStartMessageFollow(msgContentId);
						} else {
							iotSdk.restfulStartMessageCancelFollow(msgContentId);
						}

						iotSdk.restfulStartGetMessageList();
					}
				});
				break;

			case R.id.tv_get_comment:
				postRunnable(new Runnable() {
					@Override
					public void run() {
						iotSdk.restfulStartGetMessageCommentList();
					}
				});
				break;

			case R.id.tv_bottom_collect:
				isCollect = !isCollect;
				// Storing the flag under the message id lets initView restore it when the SDK
				// status is -1.
				BaseApplication.putBoolean("message_collect_" + msgContentId, isCollect);
				if (isCollect) {
					textCollect.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.anx_collect_focus, 0, 0);
					textCollect.setText("已收藏");
					UIUtil.showToastSafe("已收藏", context, Toast.LENGTH_SHORT);
				} else {
					textCollect.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.anx_tab_collect_unfocus, 0, 0);
					textCollect.setText("收藏");
					UIUtil.showToastSafe("取消收藏", context, Toast.LENGTH_SHORT);
				}

				postRunnable(new Runnable() {
					@Override
					public void run() {
						// The same collect request is sent whether the flag was just set or
						// cleared.
						iotSdk.restfulStartMessageCollect(msgContentId);
						iotSdk.restfulStartGetMessageList();
					}
				});
				break;

			case R.id.tv_bottom_share:
				showShare();
				break;

			case R.id.tv_bottom_thumbup:
				isThumbup = !isThumbup;
				BaseApplication.putBoolean("message_thumbup_" + msgContentId, isThumbup);

				if (isThumbup) {
					// Count and icon change together on each tap; with a count of 5, a tap shows 6
					// and a second tap shows 5 again.
					thumbupCount++;
					textThumbup.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.anx_thumb_up_focus, 0, 0);
					textThumbup.setText("" + thumbupCount);
					UIUtil.showToastSafe("已点赞", context, Toast.LENGTH_SHORT);
				} else {
					thumbupCount--;
					textThumbup.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.anx_thumb_up_normal, 0, 0);
					textThumbup.setText("" + thumbupCount);
					UIUtil.showToastSafe("取消点赞", context, Toast.LENGTH_SHORT);
				}

				postRunnable(new Runnable() {
					@Override
					public void run() {
						iotSdk.restfulStartMessageThumbup(msgContentId);
						iotSdk.restfulStartGetMessageList();
					}
				});
				break;

			case R.id.tv_bottom_edit:
				Intent intent = new Intent(context, EditCommentActivity.class);
				intent.putExtra("comment_type", "message");
				intent.putExtra("message_content_id", msgContentId);
				// Request code 200 matches the check in onActivityResult.
				startActivityForResult(intent, 200);
				break;
		}
	}

	private void showShare() {
		// Each share starts the SDK again and builds a new dialog; the same message URL serves as
		// title link, link and site link, and the message title is the share text.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();

		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		// title标题
		oks.setTitle("分享资讯");
		// titleUrl是标题的网络链接
		oks.setTitleUrl(url);
		// text是分享文本
		oks.setText(iotSdk.restfulGetMessageTitle(msgContentId));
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

	@Override
	public void itemClick(View v) {
		// The chat button of a comment row opens a chat with its author.
		Intent intent = new Intent(context, ChatActivity.class);
		// The row's tag holds its position in aAnswerBeans, and the author name at that position
		// is passed as the chat's "userId".
		intent.putExtra("userId", aAnswerBeans.get((int) v.getTag()).getName());
		startActivity(intent);
	}

	/**
	 * The three share callbacks have empty bodies, so share outcomes cause no action here.
	 */
	@Override
	public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

	}

	@Override
	public void onError(Platform platform, int i, Throwable throwable) {

	}

	@Override
	public void onCancel(Platform platform, int i) {

	}

	@Override
	public void onBackPressed() {
		// Back uses the same result code 300 as the title bar's left image.
		setResult(300);
		finish();
	}
}
