/*
 * Shows five full-screen guide images in a JazzyViewPager, with a row of dots and a red marker
 * that slides with the swipe. The enter view appears only on the last page. Tapping it records
 * that the guide was seen, then opens the main screen at once when logged in. Otherwise it starts
 * a background thread that waits up to 30 seconds for login, after which a main-thread handler
 * opens the main screen. The dot spacing is measured once after the first layout and drives the
 * marker position in onPageScrolled.
 */
package com.android.anxing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.anxing.R;
import com.android.anxing.base.BaseActivity;
import com.android.anxing.base.BaseApplication;
import com.android.anxing.utils.UIUtil;
import com.jazzyviewpager.JazzyViewPager;
import com.jazzyviewpager.OutlineContainer;

import java.util.ArrayList;

/*
* 引导界面
* */
public class GuideActivity extends BaseActivity  implements View.OnClickListener, ViewPager.OnPageChangeListener {
	private static final String TAG = "GuideActivity";
	/**
	 * Set by the first tap that starts the wait thread, so later taps show the toast again without
	 * starting another thread.
	 */
	private boolean enter = false;
	private JazzyViewPager viewPager = null;
	private View enterView = null;

	// 引导页面图片的资源数组
	private int[] mImageIds = new int[]{R.drawable.anx_guide1,
										R.drawable.anx_guide2,
										R.drawable.anx_guide3,
										R.drawable.anx_guide4,
										R.drawable.anx_guide5
	};
	//存放引导页面Image的容器
	private ArrayList<ImageView> mImageViews;
	private LinearLayout llPointGroup;
	private View mRedPoint;
	/**
	 * Gap in pixels between the left edges of two neighbouring dots; 0 until the first layout, so
	 * the marker does not move before then.
	 */
	private int mPointWidth;

	/**
	 * Created on the main thread, so the wait thread's message makes start and finish run on the
	 * UI thread. A guide that is already finishing (left, or entered by a tap) opens nothing.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if (isFinishing()) {
				return;
			}
			Log.d(TAG, "start MainFragmentActivity ");
			startActivity(new Intent(GuideActivity.this, MainFragmentActivity.class));
			overridePendingTransition(R.anim.anx_fade_in, R.anim.anx_fade_out);
			finish();
		}
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.anx_activity_guide);
		viewPager = (JazzyViewPager) findViewById(R.id.guide_jazzy_pager);
		viewPager.setFadeEnabled(true);
		viewPager.setTransitionEffect(JazzyViewPager.TransitionEffect.Stack);
		// Gap in pixels between pages during the stack transition.
		viewPager.setPageMargin(20);
		enterView = findViewById(R.id.ll_enter);
		enterView.setOnClickListener(this);
		llPointGroup = (LinearLayout) findViewById(R.id.ll_point_group);
		mRedPoint = findViewById(R.id.view_red_point);
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ll_enter){
			// Stored before the login check, so the guide counts as seen whether the main screen
			// opens now or after the wait.
			BaseApplication.putBoolean("not_first_enter", true);
			if (BaseApplication.getBoolean("loginState", false)){
				startActivity(new Intent(this, MainFragmentActivity.class));
				overridePendingTransition(R.anim.anx_fade_in, R.anim.anx_fade_out);
				finish();
				return;
			}else {
				UIUtil.showToastSafe("正在启动中，请稍后...", GuideActivity.this, Toast.LENGTH_SHORT);
				if(!enter){
					// The flag is false here, so this sets it to true.
					enter = enter ? false :true;
					// 5000 * 6 = 30000 ms, the longest the guide waits for login before opening
					// the main screen anyway.
					sleepMilliseconds(5000 * 6);
				}
			}

		}else {

		}
	}

	/**
	 * 等待登录完成，最长等待指定时长后进入主界面
	 *
	 * @param milliseconds 最长等待时间，单位 毫秒
	 */
	private void sleepMilliseconds(final int milliseconds) {
		new Thread() {
			@Override
			public void run() {
				try {
					// Elapsed time is measured from this point, so the limit counts from when the
					// thread starts, not from the tap.
					long start = System.currentTimeMillis();
					long now = 0;
					boolean loginState;
					// Read once before the loop, so a login that already finished skips polling
					// and the handler fires straight away.
					loginState = BaseApplication.getBoolean("loginState", false);
					Log.d(TAG, "loginState:" + loginState);
					// Polls every 200 ms until login is true, the elapsed time reaches the limit or
					// the guide is finishing. At 30000 ms that is about 150 polls.
					while (!loginState && now < milliseconds && !isFinishing()) {
						Log.d(TAG, "loginState = " + loginState);
						Thread.sleep(200);
						long stop = System.currentTimeMillis();
						now = stop - start;
						loginState = BaseApplication.getBoolean("loginState", false);
					}
					Log.d(TAG, "loginState = " + loginState);
					Log.d(TAG, "costTime = " + now);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// Sent whether login succeeded, timed out or was interrupted, so the main screen
				// opens unless the guide is finishing by then.
				handler.sendEmptyMessage(0);
			}
		}.start();
	}

	@Override
	protected void initData() {
		// All five ImageViews are built up front and kept for the activity's life; the adapter
		// adds and removes these same instances.
		mImageViews = new ArrayList<ImageView>();


		// 初始化引导页面
		for (int i = 0; i < mImageIds.length; i++) {
			ImageView image = new ImageView(this);
			// Each dot is 10 dp square, and every dot after the first gets a 10 dp left margin, so
			// dot left edges are 20 dp apart.
			image.setBackgroundResource(mImageIds[i]);//利用背景的方式图片自动可适应屏幕
			mImageViews.add(image);// 加入图片

		}

		GuideAdapter adapter = new GuideAdapter();// 创建适配器
		viewPager.setAdapter(adapter);// 设置适配器数据
		// 添加指示点
		for (int i = 0; i < mImageIds.length; i++) {
			View point = new View(this);
			point.setBackgroundResource(R.drawable.anx_shape_point_normal);
			// 初始化布局参数,父控件布局是谁,就声明谁的布局参数
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					UIUtil.dip2px(10), UIUtil.dip2px(10));
			point.setLayoutParams(params);
			// 从第二个点开始设置左边距.
			if (i != 0) {
				params.leftMargin = UIUtil.dip2px(10);
			}
			llPointGroup.addView(point);
		}

		// 设置页面滑动监听
		viewPager.setOnPageChangeListener(this);
		// 给指示点布局添加layout监听 , 目的在页面布局执行完成时会触发此方法
		ViewTreeObserver viewTreeObserver = llPointGroup
				.getViewTreeObserver();
		// The listener removes itself on its first call, so the spacing is measured once; it reads
		// children 0 and 1, which needs at least two pages.
		viewTreeObserver
				.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						System.out.println("layout执行结束");
						// 记得在加载完成后,移除监听回调
						llPointGroup.getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);

						mPointWidth = llPointGroup.getChildAt(1).getLeft()
								- llPointGroup.getChildAt(0).getLeft();
						System.out.println("两点的距离:" + mPointWidth);
					}
				});
	}

	/**
	 * 滑动过程中的回调
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset,
							   int positionOffsetPixels) {
		// 两点间滑动距离对应的坐标 = 原始坐标 + 移动的距离
		int leftMargin = (int) (mPointWidth * positionOffset)
				+ position * mPointWidth;

		// Built from the marker's current params so width and height carry over; only the left
		// margin changes.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				mRedPoint.getLayoutParams());
		params.leftMargin = leftMargin;

		mRedPoint.setLayoutParams(params);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageSelected(int position) {
		// Index 4 is the fifth and last image, the only page where the enter view shows.
		if(position == mImageIds.length - 1){
			enterView.setVisibility(View.VISIBLE);
		}else{
			enterView.setVisibility(View.GONE);
		}
	}


	class GuideAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return mImageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// A page may be held inside an OutlineContainer, in which case the container's first
			// child is compared with the object instead of the view itself.
			boolean result = true;
			if (view instanceof OutlineContainer) {
				if (((OutlineContainer) view).getChildAt(0) != object) {
					result = false;
				}
			} else {
				if (view != object) {
					result = false;
				}
			}
			return result;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = mImageViews.get(position);
			container.addView(imageView);
			// Registers the view under its position so destroyItem can find it again through
			// findViewFromObject.
			viewPager.setObjectForPosition(imageView, position);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The view to remove is looked up by position, which finds whatever
			// setObjectForPosition stored for that page.
			container.removeView(viewPager.findViewFromObject(position));
		}
	}
}
