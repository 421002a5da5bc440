/*
 * Shows the detail page for one item of kind product, scheme, server or data, chosen by the "type"
 * intent extra and an id read from the "<type>_id" extra. onCreate resolves the content URL
 * through the IotSdk, then initView fills the web view, the author header and the bottom collect,
 * share and thumbs-up bar, each value fetched by the same four-way branch on type. Collect and
 * thumbs-up state come from the SDK, falling back to locally stored booleans when the SDK reports
 * -1. Clicks flip that state, save it locally, update the bar and post the matching SDK request.
 * SDK replies reach handleRestfulResult, which only logs them.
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
import com.android.volley.toolbox.NetworkImageView;
import com.dorvadex.android.service.IotSdk;

import java.util.Random;

/**
 * Detail screen whose every SDK lookup and request is keyed by the pair (type, id); both are fixed
 * in onCreate before initView runs.
 */
public class CommonShowDetailActivity extends BaseActivity implements
		View.OnClickListener {
	protected static final String TAG = "CommonShowDetailActivity";
	// 标题
	private TitleView titleView;
	// SDK接口
	private IotSdk iotSdk = BaseApplication.getInstance().getIotSdk();
	// Web显示
	private WebView mWebView;
	// 发布单位头像
	private NetworkImageView authorImage;
	// 发布单位名称
	private TextView authorName;
	// 发布单位信息
	private TextView authorInfo;
	// 收藏控件
	private TextView textCollect;
	// 分享控件
	private TextView textShare;
	// 点赞控件
	private TextView textThumbup;
	// show url
	private String url = "";
	// context
	private Context context;
	// type
	private String type;
	/**
	 * Item id from the extra named after the type, e.g. "scheme_id" when type is "scheme"; it
	 * stays 0 when the extra is absent.
	 */
	private int id = 0;
	// 是否收藏
	private boolean isCollect = false;
	// 是否点赞
	private boolean isThumbup = false;
	// 点赞数量
	private int thumbupCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.anx_activity_message_show_detail);
		initSystemBar(R.color.anx_title_view_bg);
		context = this;
		// 获取相关intent和数据
		Intent intent = getIntent();
		// Without a type no lookup can be chosen, so the screen closes before any view is touched.
		type = intent.getStringExtra("type");
		if (TextUtils.isEmpty(type)) {
			LogUtils.d(TAG, "type = null");
			finish();
			return;
		}
		// The key is built from the type, so a caller opening a product must pass "product_id";
		// for example type "data" with extra data_id=12 gives id 12.
		id = intent.getIntExtra(type + "_id", 0);
		// A type outside the four known values leaves url as the empty string, which is then
		// loaded as is; the count and status lookups in initView likewise keep their defaults of
		// 0.
		if (type.equals("product")) {
			url = iotSdk.restfulGetProductContentUrl(id);
		} else if (type.equals("scheme")) {
			url = iotSdk.restfulGetSchemeContentUrl(id);
		} else if (type.equals("server")) {
			url = iotSdk.restfulGetServerContentUrl(id);
		} else if (type.equals("data")) {
			url = iotSdk.restfulGetDataContentUrl(id);
		}
		LogUtils.d(TAG, "url = " + url);
		// 初始化相关View和数据
		initView();
		// initView must run after type, id and url are set, because it reads all three.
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
			// Re-registers the base handler on every resume, so SDK replies are delivered to this
			// screen while it is in front.
			iotSdk.setHandler(baseHandler);
		}
	}

	/**
	 * 标题处理回调
	 */
	private CallBackListener titleCallback = new CallBackListener() {
		/*
		 * 标题点击事件
		 */
		@Override
		public void onImageViewLeftClick(View v) {
			// Result code 300 is returned to the caller both here and in onBackPressed, so either
			// way of leaving reports the same outcome.
			setResult(300);
			finish();
		}
	};

	@Override
	protected void initView() {
		// 标题控件初始化
		titleView = (TitleView) findViewById(R.id.include_activity_message_detail_title);
		titleView.setCallback(titleCallback);
		// 设置评论部分隐藏
		findViewById(R.id.rl_comment_info).setVisibility(View.GONE);
		findViewById(R.id.tv_bottom_edit).setVisibility(View.GONE);
		// 底部显示控件初始化
		textCollect = (TextView) findViewById(R.id.tv_bottom_collect);
		textCollect.setOnClickListener(this);
		// Status values are read as 1 for set, -1 for unknown, and anything else as not set.
		long collect = 0;
		// 获取当前收藏状态，-1时使用本地保存的状态
		if (type.equals("product")) {
			collect = iotSdk.restfulGetProductCollectStatus(id);
		} else if (type.equals("scheme")) {
			collect = iotSdk.restfulGetSchemeCollectStatus(id);
		} else if (type.equals("server")) {
			collect = iotSdk.restfulGetServerCollectStatus(id);
		} else if (type.equals("data")) {
			collect = iotSdk.restfulGetDataCollectStatus(id);
		}
		// When the SDK cannot tell (-1), the last state saved by onClick under a key like
		// "product_collect_7" is used, defaulting to not collected.
		if (collect == -1) {
			isCollect = BaseApplication
					.getBoolean(type + "_collect_" + id, false);
		} else {
			// Only exactly 1 counts as collected; 0, 2 or any other value clears it.
			isCollect = collect == 1 ? true : false;
		}
		// The layout's default icon is left for the uncollected case; only the collected state
		// swaps in the focus drawable.
		if (isCollect) {
			textCollect.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.anx_collect_focus, 0, 0);
		}
		textShare = (TextView) findViewById(R.id.tv_bottom_share);
		textShare.setOnClickListener(this);
		// 获取点赞数量
		if (type.equals("product")) {
			thumbupCount = iotSdk.restfulGetProductThumbupCount(id);
		} else if (type.equals("scheme")) {
			thumbupCount = iotSdk.restfulGetSchemeThumbupCount(id);
		} else if (type.equals("server")) {
			thumbupCount = iotSdk.restfulGetServerThumbupCount(id);
		} else if (type.equals("data")) {
			thumbupCount = iotSdk.restfulGetDataThumbupCount(id);
		}
		textThumbup = (TextView) findViewById(R.id.tv_bottom_thumbup);
		textThumbup.setOnClickListener(this);
		// The count is shown as fetched; onClick later adjusts this field by one per toggle
		// without re-reading it from the SDK.
		textThumbup.setText("" + thumbupCount);
		// 获取点赞状态
		long thumbup = 0;
		if (type.equals("product")) {
			thumbup = iotSdk.restfulGetProductThumbupStatus(id);
		} else if (type.equals("scheme")) {
			thumbup = iotSdk.restfulGetSchemeThumbupStatus(id);
		} else if (type.equals("server")) {
			thumbup = iotSdk.restfulGetServerThumbupStatus(id);
		} else if (type.equals("data")) {
			thumbup = iotSdk.restfulGetDataThumbupStatus(id);
		}
		// Same rule as collect: -1 falls back to the saved boolean under a key like
		// "server_thumbup_3", otherwise only 1 means liked.
		if (thumbup == -1) {
			isThumbup = BaseApplication
					.getBoolean(type + "_thumbup_" + id, false);
		} else {
			isThumbup = thumbup == 1 ? true : false;
		}
		if (isThumbup) {
			textThumbup.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.anx_thumb_up_focus, 0, 0);
		}
		// 显示内容
		mWebView = (WebView) findViewById(R.id.wv_message_detail);
		// JavaScript is turned on before the page loads so scripts in the content run.
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.loadUrl(url);
		// The client is attached after loadUrl, so it governs navigations that start from links in
		// the loaded page.
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 返回值是true的时候控制去WebView打开，为false调用系统浏览器或第三方浏览器
				view.loadUrl(url);
				return true;
			}
		});
		// 显示发布单位头像
		authorImage = (NetworkImageView) findViewById(R.id.iv_message_author_head);
		Random random = new Random();
		// nextInt() can be negative and Java's remainder keeps the sign, so value lies in -3..3;
		// e.g. -7 % 4 is -3 and picks the fourth image, which is why each negative case is paired
		// with its positive twin.
		int value = random.nextInt() % 4;
		switch (value) {
		case 0:
			authorImage.setDefaultImageResId(R.drawable.anx_msg1);
			authorImage.setErrorImageResId(R.drawable.anx_msg1);
			break;
		case 1:
		case -1:
			authorImage.setDefaultImageResId(R.drawable.anx_msg2);
			authorImage.setErrorImageResId(R.drawable.anx_msg2);
			break;
		case 2:
		case -2:
			authorImage.setDefaultImageResId(R.drawable.anx_msg3);
			authorImage.setErrorImageResId(R.drawable.anx_msg3);
			break;
		case 3:
		case -3:
			authorImage.setDefaultImageResId(R.drawable.anx_msg4);
			authorImage.setErrorImageResId(R.drawable.anx_msg4);
			break;
		}
		String userUrl = "";
		if (type.equals("product")) {
			userUrl = iotSdk.restfulGetProductUserUrl(id);
		} else if (type.equals("scheme")) {
			userUrl = iotSdk.restfulGetSchemeUserUrl(id);
		} else if (type.equals("server")) {
			userUrl = iotSdk.restfulGetServerUserUrl(id);
		} else if (type.equals("data")) {
			userUrl = iotSdk.restfulGetDataUserUrl(id);
		}
		// An empty author URL from the SDK falls back to a fixed image address, so the view always
		// has a URL to request; the chosen default image covers loading and failure.
		if (TextUtils.isEmpty(userUrl)) {
			userUrl = "http://img.my.csdn.net/uploads/201407/26/1406383299_198.jpg";
		}
		authorImage.setImageUrl(userUrl, BaseApplication.getImageLoader());
		// 显示发布单位名称
		authorName = (TextView) findViewById(R.id.tv_message_author_name);
		String userName = "";
		if (type.equals("product")) {
			userName = iotSdk.restfulGetProductUserName(id);
		} else if (type.equals("scheme")) {
			userName = iotSdk.restfulGetSchemeUserName(id);
		} else if (type.equals("server")) {
			userName = iotSdk.restfulGetServerUserName(id);
		} else if (type.equals("data")) {
			userName = iotSdk.restfulGetDataUserName(id);
		}
		authorName.setText("作者：" + userName);
		// 显示发布单位信息
		authorInfo = (TextView) findViewById(R.id.tv_message_author_info);
		// The station text comes from the current user, not from the item, so it is the same for
		// every type and id.
		authorInfo.setText("分站：" + iotSdk.restfulGetUserStation());
	}

	@Override
	protected void initData() {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void handleRestfulResult(String atCmd, String atResult) {
		// Every reply is logged before filtering, including ones that are then ignored.
		LogUtils.v(TAG, "handle get cmd = " + atCmd + " , result = "
				+ atResult);
		// Replies with an empty command or result are dropped without further checks.
		if (!TextUtils.isEmpty(atCmd) && !TextUtils.isEmpty(atResult)) {
			Activity activity = getCurrentActivity();
			// Replies are handled only while this screen is the current activity; otherwise they
			// are ignored.
			if (activity instanceof CommonShowDetailActivity) {
				if (atCmd.equals("startProductCollect")) {
					// Only the exact results "SUCCEED" and "ERROR" are logged; any other result
					// string for a known command falls through silently.
					if (atResult.equals("SUCCEED")) {
						// 收藏成功
						LogUtils.d(TAG, "Product collect succeed!");
					} else if (atResult.equals("ERROR")) {
						// 收藏失败
						LogUtils.d(TAG, "Product collect failed!");
					}
				} else if (atCmd.equals("startSchemeCollect")) {
					if (atResult.equals("SUCCEED")) {
						// 收藏成功
						LogUtils.d(TAG, "Scheme collect succeed!");
					} else if (atResult.equals("ERROR")) {
						// 收藏失败
						LogUtils.d(TAG, "Scheme collect failed!");
					}
				} else if (atCmd.equals("startServerCollect")) {
					if (atResult.equals("SUCCEED")) {
						// 收藏成功
						LogUtils.d(TAG, "Server collect succeed!");
					} else if (atResult.equals("ERROR")) {
						// 收藏失败
						LogUtils.d(TAG, "Server collect failed!");
					}
				} else if (atCmd.equals("startDataCollect")) {
					if (atResult.equals("SUCCEED")) {
						// 收藏成功
						LogUtils.d(TAG, "Data collect succeed!");
					} else if (atResult.equals("ERROR")) {
						// 收藏失败
						LogUtils.d(TAG, "Data collect failed!");
					}
				} else if (atCmd.equals("startProductThumbup")) {
					if (atResult.equals("SUCCEED")) {
						// 点赞成功
						LogUtils.d(TAG, "Product thumbup succeed!");
					} else if (atResult.equals("ERROR")) {
						// 点赞失败
						LogUtils.d(TAG, "Product thumbup failed!");
					}
				} else if (atCmd.equals("startSchemeThumbup")) {
					if (atResult.equals("SUCCEED")) {
						// 点赞成功
						LogUtils.d(TAG, "Scheme thumbup succeed!");
					} else if (atResult.equals("ERROR")) {
						// 点赞失败
						LogUtils.d(TAG, "Scheme thumbup failed!");
					}
				} else if (atCmd.equals("startServerThumbup")) {
					if (atResult.equals("SUCCEED")) {
						// 点赞成功
						LogUtils.d(TAG, "Server thumbup succeed!");
					} else if (atResult.equals("ERROR")) {
						// 点赞失败
						LogUtils.d(TAG, "Server thumbup failed!");
					}
				} else if (atCmd.equals("startDataThumbup")) {
					if (atResult.equals("SUCCEED")) {
						// 点赞成功
						LogUtils.d(TAG, "Data thumbup succeed!");
					} else if (atResult.equals("ERROR")) {
						// 点赞失败
						LogUtils.d(TAG, "Data thumbup failed!");
					}
				} else if (atCmd.equals("startAdvisoryCancelFollow")) {
					if (atResult.equals("SUCCEED")) {
						// 取消跟进成功
						LogUtils.d(TAG, "cancel follow succeed!");
					} else if (atResult.equals("ERROR")) {
						// 取消跟进失败
						LogUtils.d(TAG, "cancel follow failed!");
					}
				}
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_bottom_collect:
			// The new state is saved locally before the SDK call, so the -1 fallback in initView
			// sees it on the next visit.
			isCollect = isCollect ? false : true;
			BaseApplication.putBoolean(type + "_collect_" + id, isCollect);
			if (isCollect) {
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
			// The collect request and the matching list refresh are posted as one task, in that
			// order, so the refresh follows the request; the request carries only the id.
			postRunnable(new Runnable() {
				public void run() {
					if (type.equals("product")) {
						iotSdk.restfulStartProductCollect(id);
						iotSdk.restfulStartGetProductList();
					} else if (type.equals("scheme")) {
						iotSdk.restfulStartSchemeCollect(id);
						iotSdk.restfulStartGetSchemeList();
					} else if (type.equals("server")) {
						iotSdk.restfulStartServerCollect(id);
						iotSdk.restfulStartGetServerList();
					} else if (type.equals("data")) {
						iotSdk.restfulStartDataCollect(id);
						iotSdk.restfulStartGetDataList();
					}
				}
			});
			break;
		case R.id.tv_bottom_share:
			// 分享
			showShare();
			break;
		case R.id.tv_bottom_thumbup:
			// Toggles like collect, but also moves the shown count by one in the same direction,
			// e.g. 5 becomes 6 on like and back to 5 on unlike.
			isThumbup = isThumbup ? false : true;
			BaseApplication.putBoolean(type + "_thumbup_" + id, isThumbup);
			if (isThumbup) {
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
			// Posts the thumbs-up request followed by the list refresh for the same type,
			// mirroring the collect case.
			postRunnable(new Runnable() {
				public void run() {
					if (type.equals("product")) {
						iotSdk.restfulStartProductThumbup(id);
						iotSdk.restfulStartGetProductList();
					} else if (type.equals("scheme")) {
						iotSdk.restfulStartSchemeThumbup(id);
						iotSdk.restfulStartGetSchemeList();
					} else if (type.equals("server")) {
						iotSdk.restfulStartServerThumbup(id);
						iotSdk.restfulStartGetServerList();
					} else if (type.equals("data")) {
						iotSdk.restfulStartDataThumbup(id);
						iotSdk.restfulStartGetDataList();
					}
				}
			});
			break;
		default:
			break;
		}
	}

	/**
	 * 分享界面
	 */
	private void showShare() {
		// The share SDK is initialised on each share before the share dialog is built.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		String title = "";
		String summary = "";
		// An unknown type leaves both title and summary empty, so the dialog still opens with
		// empty strings.
		if (type.equals("product")) {
			title = "分享产品";
			summary = iotSdk.restfulGetProductTitle(id);
		} else if (type.equals("scheme")) {
			title = "分享方案";
			summary = iotSdk.restfulGetSchemeTitle(id);
		} else if (type.equals("server")) {
			title = "分享服务";
			summary = iotSdk.restfulGetServerTitle(id);
		} else if (type.equals("data")) {
			title = "分享数据";
			summary = iotSdk.restfulGetDataTitle(id);
		}
		// title标题
		oks.setTitle(title);
		// titleUrl是标题的网络链接
		oks.setTitleUrl(url);
		// text是分享文本
		oks.setText("分享文本");
		// 分享链接
		oks.setUrl(url);
		// comment是对这条分享的评论
		oks.setComment(summary);
		// site是分享此内容的网站名称
		oks.setSite(getString(R.string.anx_app_name));
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl(url);

		// 启动分享GUI
		oks.show(this);
	}

	@Override
	public void onBackPressed() {
		// Back returns the same result code 300 as the title bar's left button.
		setResult(300);
		finish();
	}
}
