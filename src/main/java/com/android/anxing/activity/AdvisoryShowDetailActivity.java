/*
 * Shows one advisory question with its header details, its list of answers and a bottom bar for
 * collecting, liking, following, answering and inviting others to answer. The advisory id and its
 * origin come from the launching intent. Origin "user" switches header and answer data to the
 * SDK's own-advisory getters and enables best-answer selection, while "follow_advisory" reveals
 * the follow toggle. Answers are read from the SDK at once if already cached, or else after a list
 * request whose outcome arrives in handleRestfulResult. initList builds the beans, and the handler
 * redraws the header and list on MSG_UPDATE_VIEW. User actions flip local state and UI first, then
 * hand SDK requests to postRunnable.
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
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.anxing.R;
import com.android.anxing.adapter.AAnswerAdapter;
import com.android.anxing.base.BaseActivity;
import com.android.anxing.base.BaseApplication;
import com.android.anxing.bean.AAnswerBean;
import com.android.anxing.callback.AdapterItemClickCallback;
import com.android.anxing.callback.CallBackListener;
import com.android.anxing.callback.TipsDialogCallBack;
import com.android.anxing.dialog.TipsDialog;
import com.android.anxing.utils.LogUtils;
import com.android.anxing.utils.UIUtil;
import com.android.anxing.utils.Util;
import com.android.anxing.view.TitleView;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.hyphenate.chatuidemo.ui.GroupsActivity;
import com.dorvadex.android.service.IotSdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * onClick serves the bottom bar and follow button, onItemClick opens an answer's detail screen,
 * and itemClick is the adapter's per-answer callback for choosing a best answer or starting a
 * chat.
 */
public class AdvisoryShowDetailActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterItemClickCallback {
	protected static final String TAG = "AdvisoryShowDetailActivity";

	private TitleView titleView;
	private TextView textCollect, textShare, textThumbup,
			textAdvisoryTips, textAdvisoryUser, textAdvisoryTitle, 
			textAdvisoryTime, textAdvisorySummary, textAdvisoryAnswers; 
	private Context context;
	/**
	 * Taken from the application when the activity is constructed; every getter and request in
	 * this class goes through this one instance.
	 */
	private IotSdk iotSdk = BaseApplication.getInstance().getIotSdk();
	private ListView listView;
	/**
	 * Owned by the activity and passed to the adapter, so its contents are replaced in place with
	 * clear/addAll rather than reassigned, keeping the adapter's reference valid.
	 */
	private List<AAnswerBean> aAnswerBeans = new ArrayList<AAnswerBean>();
	private AAnswerAdapter aAnswerAdapter;
	private static final int MSG_UPDATE_VIEW = 500;
	private ProgressBar progressBar;
	/**
	 * Stays 0 when the intent lacks the extra, and 0 makes both header-filling blocks skip every
	 * header text.
	 */
	private int advisoryId = 0;
	private String advisoryFrom = "";
	/**
	 * Set in initView from SDK status, then flipped by onClick before the matching request is
	 * sent.
	 */
	private boolean isFollow = false, isCollect = false, isThumbup = false;
	private int thumbupCount = 0;
	private TipsDialog tipsDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.anx_activity_advisory_show_detail);
		initSystemBar(R.color.anx_title_view_bg);
		context = this;
		Intent intent = getIntent();
		// advisoryFrom may be null here; every later comparison guards it with TextUtils.isEmpty
		// before calling equals.
		advisoryId = intent.getIntExtra("advisory_id", 0);
		advisoryFrom = intent.getStringExtra("advisory_from");
		LogUtils.d(TAG, "advisoryId = " + advisoryId + ", advisoryFrom = " + advisoryFrom);
		// initView must run before initData, because it creates the adapter over aAnswerBeans that
		// a later list build notifies.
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
		// Registered on each resume rather than once in onCreate, so the SDK is pointed back at
		// this screen's baseHandler whenever it returns to the foreground.
		if (iotSdk != null)
			iotSdk.setHandler(baseHandler);
	}

	@Override
	protected void initView() {
		titleView = (TitleView) findViewById(R.id.include_activity_advisory_detail_title);
		titleView.setCallback(titleCallback);
		
		textCollect = (TextView) findViewById(R.id.tv_bottom_collect);
		textCollect.setOnClickListener(this);
		// A status of -1 falls back to the boolean stored under "advisory_collect_<id>", the same
		// key onClick writes. Any other value counts as collected only when it equals 1.
		long status = iotSdk.restfulGetAdvisoryCollectStatus(advisoryId);
		if (status == -1) {
			isCollect = BaseApplication.getBoolean(
					"advisory_collect_" + advisoryId, false);
		} else {
			isCollect = (status == 1) ? true : false;
		}
		if (isCollect) {
			textCollect.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.anx_collect_focus, 0, 0);
		}
		
		textShare = (TextView) findViewById(R.id.tv_bottom_share);
		textShare.setOnClickListener(this);
		
		textThumbup = (TextView) findViewById(R.id.tv_bottom_thumbup);
		textThumbup.setOnClickListener(this);
		// This count is only read once; later taps adjust it locally by one instead of asking the
		// SDK again.
		thumbupCount = iotSdk.restfulGetAdvisoryThumbupCount(advisoryId);
		textThumbup.setText("" + thumbupCount);
		status = iotSdk.restfulGetAdvisoryThumbupStatus(advisoryId);
		if (status == -1) {
			isThumbup = BaseApplication.getBoolean(
					"advisory_thumbup_" + advisoryId, false);
		} else {
			isThumbup = (status == 1) ? true : false;
		}
		if (isThumbup) {
			textThumbup.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.anx_thumb_up_focus, 0, 0);
		}
		
		findViewById(R.id.tv_bottom_edit).setOnClickListener(this);
		
		Button followButton = (Button) findViewById(R.id.btn_aadvisory_detail_cancel_follow);
		// The follow toggle exists only for advisories opened from the followed list; for every
		// other origin the button is hidden and never gets a listener.
		if (!TextUtils.isEmpty(advisoryFrom) && advisoryFrom.equals("follow_advisory")) {
			followButton.setVisibility(View.VISIBLE);
			followButton.setOnClickListener(this);
			
			isFollow = (iotSdk.restfulGetAdvisoryFollowStatus(advisoryId) == 1) ? true : false;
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
		
		textAdvisoryTips = (TextView) findViewById(R.id.tv_aadvisory_detail_tips);
		textAdvisoryUser = (TextView) findViewById(R.id.tv_aanswer_detail_name);
		textAdvisoryTitle = (TextView) findViewById(R.id.tv_aadvisory_detail_title);
		textAdvisoryTime = (TextView) findViewById(R.id.tv_aadvisory_detail_time);
		textAdvisorySummary = (TextView) findViewById(R.id.tv_aadvisory_detail_summary);
		textAdvisoryAnswers = (TextView) findViewById(R.id.tv_aadvisory_detail_menbers);
		// The header is filled here and again in the handler on MSG_UPDATE_VIEW, using the same
		// two branches, so a change to one copy needs the same change in the other.
		if (advisoryId != 0) {
			if (!TextUtils.isEmpty(advisoryFrom) && advisoryFrom.equals("user")) {
			    if (!TextUtils.isEmpty(iotSdk.restfulGetUserName())) {
			    	textAdvisoryUser.setText(iotSdk.restfulGetUserName());
			    }
				textAdvisoryTips.setText("[悬赏: " + iotSdk.restfulGetMyAdvisoryTips(advisoryId) + "] ");
				textAdvisoryTitle.setText(iotSdk.restfulGetMyAdvisoryTitle(advisoryId));
			    String advisoryTime = iotSdk.restfulGetMyAdvisoryTime(advisoryId);
			    try {
			    	// Drops everything from the last '.' on, for example "12:30:45.0" becomes
			    	// "12:30:45". With no '.', lastIndexOf gives -1, substring throws, and the
			    	// catch leaves the text as it was; a null time also ends in the catch.
			    	advisoryTime = advisoryTime.substring(0,advisoryTime.lastIndexOf('.'));
			    } catch (Exception ex) {}
			    textAdvisoryTime.setText(advisoryTime);
				textAdvisorySummary.setText(iotSdk.restfulGetMyAdvisoryDescription(advisoryId));
				textAdvisoryAnswers.setText(iotSdk.restfulGetMyAdvisoryAnswers(advisoryId) + " 人回答");
			} else {
			    // A user id of 0 shows the anonymous-user label instead of asking for a name.
			    if (iotSdk.restfulGetAdvisoryUserId(advisoryId) != 0) {
			    	textAdvisoryUser.setText(iotSdk.restfulGetAdvisoryUserName(advisoryId));
			    } else {
					textAdvisoryUser.setText("匿名用户");
			    }
				textAdvisoryTips.setText("[悬赏: " + iotSdk.restfulGetAdvisoryTips(advisoryId) + "] ");
				textAdvisoryTitle.setText(iotSdk.restfulGetAdvisoryTitle(advisoryId));
			    String advisoryTime = iotSdk.restfulGetAdvisoryTime(advisoryId);
			    try {
			    	advisoryTime = advisoryTime.substring(0,advisoryTime.lastIndexOf('.'));
			    } catch (Exception ex) {}
			    textAdvisoryTime.setText(advisoryTime);
				textAdvisorySummary.setText(iotSdk.restfulGetAdvisoryDescription(advisoryId));
				textAdvisoryAnswers.setText(iotSdk.restfulGetAdvisoryAnswers(advisoryId) + " 人回答");
			}
		}
		
		listView = (ListView) findViewById(R.id.lv_advisory_detail);
		listView.setDividerHeight(1);
		listView.setOnItemClickListener(this);
		// The adapter gets this activity as its item callback, which routes button taps inside
		// rows to itemClick.
		aAnswerAdapter = new AAnswerAdapter(this, getLayoutInflater(), aAnswerBeans);
		aAnswerAdapter.setItemCallback(this);
		listView.setAdapter(aAnswerAdapter);
		progressBar = (ProgressBar) findViewById(R.id.pb_advisory_detail);
		
		findViewById(R.id.rl_advisory_detail_bottom_answer).setOnClickListener(this);
		findViewById(R.id.rl_advisory_detail_bottom_invite_answer).setOnClickListener(this);
	}

	@Override
	protected void initData() {
		postRunnable(new Runnable() {
			@Override
			public void run() {
				// A positive cached count builds the list at once. Otherwise a fetch is requested,
				// and its result returns as "startGetAdvisoryAnswerList" in handleRestfulResult.
				if(iotSdk.restfulGetAdvisoryAnswerNum(advisoryId) > 0){
					initList();
				}else{
					iotSdk.restfulStartGetAdvisoryAnswerList();
				}
			}
		});
	}

	private void dismissProgressBar() {
		if (progressBar != null && progressBar.getVisibility() != View.GONE) {
			progressBar.setVisibility(View.GONE);
		}
	}

	@Override
	protected void handleRestfulResult(String atCmd, String atResult) {
		LogUtils.v(TAG, "handle get cmd = " + atCmd + " , result = " + atResult);
		// Results with an empty command or result are dropped, and so are results that arrive
		// while getCurrentActivity() is some other screen.
		if (!TextUtils.isEmpty(atCmd) && !TextUtils.isEmpty(atResult)) {
			Activity activity = getCurrentActivity();
			if (activity instanceof AdvisoryShowDetailActivity) {
				if (atCmd.equals("startGetAdvisoryAnswerList")) {
					if (atResult.equals("SUCCEED")) {
						// On success the count is read again: any answers rebuild the list, which
						// later hides the progress bar through the handler, while zero answers
						// hide the bar right away.
						if (iotSdk.restfulGetAdvisoryAnswerNum(advisoryId) > 0) {
							initList();
						}else{
							dismissProgressBar();
						}
					} else if (atResult.equals("ERROR")) {
						UIUtil.showToastSafe("获取回复列表失败",
								BaseApplication.getInstance(), Toast.LENGTH_SHORT);
						dismissProgressBar();
					}
				} else if (atCmd.equals("startAdvisoryCancelFollow")) {
					if (atResult.equals("SUCCEED")) {
						LogUtils.d(TAG, "cancel follow succeed!");
					} else if (atResult.equals("ERROR")) {
						LogUtils.d(TAG, "cancel follow failed!");
					}
				} else if (atCmd.equals("startAdvisoryCollect")) {
					if (atResult.equals("SUCCEED")) {
						LogUtils.d(TAG, "collect succeed!");
					} else if (atResult.equals("ERROR")) {
						LogUtils.d(TAG, "collect failed!");
					}
				} else if (atCmd.equals("startAdvisoryThumbup")) {
					if (atResult.equals("SUCCEED")) {
						LogUtils.d(TAG, "thumbup succeed!");
					} else if (atResult.equals("ERROR")) {
						LogUtils.d(TAG, "thumbup failed!");
					}
				} else if (atCmd.equals("startSetAdvisoryBestAnswer")) {
					if (atResult.equals("SUCCEED")) {
						// After a best answer is set, the answer list is fetched again, and that
						// result comes back through the "startGetAdvisoryAnswerList" branch above
						// to redraw the list with the new best flag.
						postRunnable(new Runnable() {
							@Override
							public void run() {
								iotSdk.restfulStartGetAdvisoryAnswerList();
							}
						});
						LogUtils.d(TAG, "set best succeed!");
					} else if (atResult.equals("ERROR")) {
						LogUtils.d(TAG, "set best failed!");
					}
				}
			}
		}
	}

	/**
	 * Builds a fresh bean list from the SDK's cached answers, then swaps it into aAnswerBeans and
	 * asks the handler to redraw; nothing changes when the count is 0 or less.
	 */
	private void initList() {
		List<AAnswerBean> tempList = new ArrayList<AAnswerBean>();
		int numFind = iotSdk.restfulGetAdvisoryAnswerNum(advisoryId);
		if (numFind > 0) {
			for (int i = 0; i < numFind; i++) {
				// Answers are addressed by position within the advisory, and each position yields
				// an answer id that keys every getter below.
				int answerId = iotSdk.restfulGetAdvisoryAnswerIdByPosition(advisoryId, i);
				AAnswerBean aAnswerBean = new AAnswerBean();
				aAnswerBean.setAnswerId(answerId);
				aAnswerBean.setId(advisoryId);
				aAnswerBean.setName(iotSdk.restfulGetAdvisoryAnswerName(answerId));
				aAnswerBean.setNickName(iotSdk.restfulGetAdvisoryAnswerNickName(answerId));
				aAnswerBean.setAnSummary(iotSdk.restfulGetAdvisoryAnswerDescription(answerId));
				aAnswerBean.setTime(iotSdk.restfulGetAdvisoryAnswerTime(answerId));
				// The same time string is stored twice: as text for display and as a value from
				// Util.getTimeforDate that TimeComparator sorts on.
				aAnswerBean.setTimeSea(Util.getTimeforDate(iotSdk
						.restfulGetAdvisoryAnswerTime(answerId)));
				// Only answers to the user's own advisory are marked as such, and only those carry
				// a best flag (status 1), which itemClick relies on.
				if (!TextUtils.isEmpty(advisoryFrom) && advisoryFrom.equals("user")) {
					aAnswerBean.setMyAdvisory(true);
					aAnswerBean.setBest((iotSdk.restfulGetMyAdvisoryAnswerBestStatus(answerId) == 1) ? true : false);
				}
				tempList.add(aAnswerBean);
			}
			// Sorting ascending and then reversing puts the largest sort value first: values 100,
			// 300, 200 sort to 100, 200, 300 and end as 300, 200, 100.
			Collections.sort(tempList, new TimeComparator());
			Collections.reverse(tempList);
			// Once onDestroy has cleared the handler, the new list is discarded instead of being
			// copied into the adapter's backing list.
			if (handler != null) {
				aAnswerBeans.clear();
				aAnswerBeans.addAll(tempList);
				handler.sendEmptyMessage(MSG_UPDATE_VIEW);
			}
		}
	}

	// 时间排序器
	public class TimeComparator implements Comparator {
		@Override
		public int compare(Object lhs, Object rhs) {
			// Casts without checks, so it must only be used on lists of AAnswerBean; the sort
			// value is boxed to a Long and compared numerically.
			AAnswerBean aAnswerBean0 = (AAnswerBean) lhs;
			AAnswerBean aAnswerBean1 = (AAnswerBean) rhs;
			return Long.valueOf(aAnswerBean0.getTimeSea()).compareTo(
					aAnswerBean1.getTimeSea());
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pending MSG_UPDATE_VIEW messages are removed, and the field is cleared so that initList
		// stops posting updates.
		handler.removeCallbacksAndMessages(null);
		handler = null;
	}
	
	/**
	 * Runs on the thread that created the activity, where the header views and adapter are touched
	 * after initList has replaced the data.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_UPDATE_VIEW:
				dismissProgressBar();
				
				if (advisoryId != 0) {
					if (!TextUtils.isEmpty(advisoryFrom) && advisoryFrom.equals("user")) {
					    if (!TextUtils.isEmpty(iotSdk.restfulGetUserName())) {
					    	textAdvisoryUser.setText(iotSdk.restfulGetUserName());
					    }
						textAdvisoryTips.setText("[悬赏: " + iotSdk.restfulGetMyAdvisoryTips(advisoryId) + "] ");
						textAdvisoryTitle.setText(iotSdk.restfulGetMyAdvisoryTitle(advisoryId));
					    String advisoryTime = iotSdk.restfulGetMyAdvisoryTime(advisoryId);
					    try {
					    	advisoryTime = advisoryTime.substring(0,advisoryTime.lastIndexOf('.'));
					    } catch (Exception ex) {}
					    textAdvisoryTime.setText(advisoryTime);
						textAdvisorySummary.setText(iotSdk.restfulGetMyAdvisoryDescription(advisoryId));
						textAdvisoryAnswers.setText(iotSdk.restfulGetMyAdvisoryAnswers(advisoryId) + " 人回答");
					} else {
					    if (iotSdk.restfulGetAdvisoryUserId(advisoryId) != 0) {
					    	textAdvisoryUser.setText(iotSdk.restfulGetAdvisoryUserName(advisoryId));
					    } else {
							textAdvisoryUser.setText("匿名用户");
					    }
						textAdvisoryTips.setText("[悬赏: " + iotSdk.restfulGetAdvisoryTips(advisoryId) + "] ");
						textAdvisoryTitle.setText(iotSdk.restfulGetAdvisoryTitle(advisoryId));
					    String advisoryTime = iotSdk.restfulGetAdvisoryTime(advisoryId);
					    try {
					    	advisoryTime = advisoryTime.substring(0,advisoryTime.lastIndexOf('.'));
					    } catch (Exception ex) {}
					    textAdvisoryTime.setText(advisoryTime);
						textAdvisorySummary.setText(iotSdk.restfulGetAdvisoryDescription(advisoryId));
						textAdvisoryAnswers.setText(iotSdk.restfulGetAdvisoryAnswers(advisoryId) + " 人回答");
					}
				}
				// notifyDataSetChanged lets the ListView pick up the contents that initList copied
				// into aAnswerBeans.
				if (aAnswerAdapter != null) {
					aAnswerAdapter.notifyDataSetChanged();
				}
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 200 is shared by the group invite screen and the comment editor; only a
		// returned "comment" extra set to true triggers a refresh.
		if (requestCode == 200 && data != null) {
			boolean comment = data.getBooleanExtra("comment", false);
			if (comment) {
				postRunnable(new Runnable() {
					@Override
					public void run() {
						iotSdk.restfulStartGetAdvisoryAnswerList();
						// After a new comment, the answer list is reloaded along with whichever
						// advisory list this screen was opened from, the user's own or the general
						// one.
						if (!TextUtils.isEmpty(advisoryFrom) && advisoryFrom.equals("user")) {
							iotSdk.restfulStartGetMyAdvisoryList();
						} else {
							iotSdk.restfulStartGetAdvisoryList();
						}
					}
				});
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_aadvisory_detail_cancel_follow:
			// The button is flipped before the request is sent, and a failed request leaves it
			// flipped, since the result is only logged.
			isFollow = !isFollow;
			if (isFollow) {
				((Button) v).setBackgroundResource(R.drawable.anx_follow_cancel);
				((Button) v).setText(R.string.anx_cancel_follow);
			} else {
				((Button) v).setBackgroundResource(R.drawable.anx_follow_normal);
				((Button) v).setText("+" + getString(R.string.anx_follow));
			}
			// The SDK request follows the new isFollow value, and the general advisory list is
			// then reloaded.
			postRunnable(new Runnable() {
				@Override
				public void run() {
					if (isFollow) {
						iotSdk.restfulStartAdvisoryFollow(advisoryId);
					} else {
						iotSdk.restfulStartAdvisoryCancelFollow(advisoryId);
					}
					iotSdk.restfulStartGetAdvisoryList();
				}
			});
			break;
			
		case R.id.tv_bottom_collect:
			isCollect = !isCollect;
			// The new state is stored under the key initView reads when the SDK reports -1, so the
			// icon survives a restart even without server status.
			BaseApplication.putBoolean("advisory_collect_" + advisoryId, isCollect);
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
					// The same collect request is sent whether the tap collected or un-collected.
					iotSdk.restfulStartAdvisoryCollect(advisoryId);
					iotSdk.restfulStartGetAdvisoryList();
				}
			});
			break;
			
		case R.id.tv_bottom_thumbup:
			isThumbup = !isThumbup;
			BaseApplication.putBoolean("advisory_thumbup_" + advisoryId, isThumbup);
			if (isThumbup) {
				// The local count moves by one in step with the toggle: a count of 5 shows 6 after
				// liking and 5 again after unliking.
				thumbupCount++;
				textThumbup.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.anx_thumb_up_focus, 0, 0);
				textThumbup.setText(thumbupCount + "");
				UIUtil.showToastSafe("已点赞", context, Toast.LENGTH_SHORT);
			} else {
				thumbupCount--;
				textThumbup.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.anx_thumb_up_normal, 0, 0);
				textThumbup.setText(thumbupCount + "");
				UIUtil.showToastSafe("取消点赞", context, Toast.LENGTH_SHORT);
			}
			postRunnable(new Runnable() {
				@Override
				public void run() {
					iotSdk.restfulStartAdvisoryThumbup(advisoryId);
					iotSdk.restfulStartGetAdvisoryList();
				}
			});
			break;
			
		case R.id.rl_advisory_detail_bottom_invite_answer:
			Intent intent_group = new Intent(context, GroupsActivity.class);
			// Uses request code 200, the same as the comment editor, so onActivityResult treats
			// both the same way.
			startActivityForResult(intent_group, 200);
			break;

		// The answer row and the edit icon both open the comment editor for this advisory.
		case R.id.rl_advisory_detail_bottom_answer:
		case R.id.tv_bottom_edit:
			Intent intent = new Intent(context, EditCommentActivity.class);
			intent.putExtra("comment_type", "advisory");
			intent.putExtra("advisory_id", advisoryId);
			startActivityForResult(intent, 200);
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		LogUtils.d(TAG, "list position : " + position);
		// The position indexes aAnswerBeans directly, which holds the newest-first order set by
		// initList.
		AAnswerBean aAnswerBean = aAnswerBeans.get(position);
		Intent intent = new Intent(context, AdvisoryAnswerDetailActivity.class);
		intent.putExtra("answer_id", aAnswerBean.getAnswerId());
		if (!TextUtils.isEmpty(advisoryFrom)) {
			intent.putExtra("answer_from", advisoryFrom);
		}
		// The title is always read with the general getter, even when the advisory came from the
		// user's own list.
		intent.putExtra("advisory_title", iotSdk.restfulGetAdvisoryTitle(advisoryId));
		startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		// Result code 300 with an empty intent is returned both here and from the title bar's left
		// button, so the caller sees the same result for either way back.
		setResult(300, new Intent());
		super.onBackPressed();
	}

	private CallBackListener titleCallback = new CallBackListener() {

		@Override
		public void onImageViewLeftClick(View v) {
			super.onImageViewLeftClick(v);
			setResult(300, new Intent());
			finish();
		}

		@Override
		public void onImageViewRightClick(View imageButton) {
			super.onImageViewRightClick(imageButton);
			// The title bar's right button opens the screen for adding a new advisory.
			Intent intent = new Intent(context,
					AddAdvisoryActivity.class);
			startActivity(intent);
		}

	};

	@Override
	public void itemClick(View v) {
		// Expects the adapter to tag the tapped view with its Integer row position; any other tag
		// type makes this cast throw.
		int position = (int) v.getTag();
		final AAnswerBean aAnswerBean = aAnswerBeans.get(position);
		// On the user's own advisory, a tap on an answer that is not yet best asks for
		// confirmation, and a tap on the current best answer does nothing. On any other advisory
		// the tap opens a chat instead.
		if (aAnswerBean.getMyAdvisory()) {
			if (!aAnswerBean.getBest()) {
				// a new dialog per click so that "sure" applies to the clicked answer
				tipsDialog = new TipsDialog(AdvisoryShowDetailActivity.this,
						new TipsDialogCallBack() {
					
					@Override
					public void sure() {
						postRunnable(new Runnable() {
							
							@Override
							public void run() {
								// The request carries the id of the answer that was tapped, which
								// the per-click dialog captured; its result reloads the list in
								// handleRestfulResult.
								iotSdk.restfulStartSetAdvisoryBestAnswer(aAnswerBean.getAnswerId());
							}
						});
					}
				});
				tipsDialog.setMsg(R.string.anx_warning, R.string.anx_set_best_answer_tips, 
						R.string.anx_cancel, R.string.anx_sure);
				tipsDialog.show();
			}
		} else {
			String username = aAnswerBean.getName();
			// Answers with an empty name fall back to a fixed user id for the chat.
			if (TextUtils.isEmpty(username)) {
				username = "10000000";
			}
			Intent intent = new Intent(AdvisoryShowDetailActivity.this, ChatActivity.class);
			intent.putExtra("userId", username);
			startActivity(intent);
		}
	}

}
