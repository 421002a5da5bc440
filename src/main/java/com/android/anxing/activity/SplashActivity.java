package com.android.anxing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.android.anxing.R;
import com.android.anxing.base.BaseActivity;
import com.android.anxing.base.BaseApplication;

public class SplashActivity extends BaseActivity {

	private static final String TAG = "SplashActivity";

	/**
	 * Any message opens the main screen and closes the splash, unless the user has left the splash
	 * already; msg.what is not checked.
	 */
	private Handler handler = new Handler(){
        public void handleMessage(android.os.Message msg) {
        	if (isFinishing()) {
        		return;
        	}
        	Log.d(TAG,"start MainFragmentActivity ");
    		startActivity(new Intent(SplashActivity.this, MainFragmentActivity.class));
    		overridePendingTransition(R.anim.anx_fade_in, R.anim.anx_fade_out);
    		finish();
        };
    };
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.anx_activity_splash);
		// A first launch goes straight to the guide and never starts the wait thread.
		if (!BaseApplication.getBoolean("not_first_enter", false)){
			startActivity(new Intent(this, GuideActivity.class));
			finish();
		}else{
			Log.d(TAG, "SplashActivity  onCreate.." + BaseApplication.getBoolean("loginState", false));
			// Waits up to 30 s for login before opening the main screen.
			sleepMilliseconds(30000);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Checks "loginState" every 200 ms and stops early once it is true or the splash is finishing.
	 * 30000 ms allows at most about 150 checks. If the user is already logged in, the loop is
	 * skipped. An interrupt still falls through to the message.
	 */
	private void sleepMilliseconds(final int milliseconds) {
		new Thread() {
			@Override
			public void run() {
				try {
					long time = 0;
					long start = System.currentTimeMillis();
					long end = System.currentTimeMillis();
					boolean loginState = BaseApplication.getBoolean("loginState", false);
					Log.d(TAG, "loginState:"+loginState);
					while (!loginState && !isFinishing()) {
						// loop一段时间检查一次boolean
						if (time < milliseconds) {
							Thread.sleep(200);
							end = System.currentTimeMillis();
							time = end - start;
							loginState = BaseApplication.getBoolean("loginState", false);
						} else {
							break;
						}
					}
					Log.d(TAG, "loginState = "+loginState);
					Log.d(TAG, "costTime = "+time);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				handler.sendEmptyMessage(0);
			};
		}.start();
	}

}
