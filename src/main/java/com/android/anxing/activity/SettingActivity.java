/*
 * Settings screen with three actions: account and password, log out, and clearing cached files.
 * initView shows the cache size and colours the log-out button by the stored loginState, and
 * onClick acts on each button and keeps those views in step. Both back paths return result code
 * 272 with IS_REFRESH set to true for the calling screen to read.
 */
package com.android.anxing.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.anxing.R;
import com.android.anxing.base.BaseActivity;
import com.android.anxing.base.BaseApplication;
import com.android.anxing.callback.CallBackListener;
import com.android.anxing.callback.TipsDialogCallBack;
import com.android.anxing.dialog.TipsDialog;
import com.android.anxing.utils.DataCleanUtils;
import com.android.anxing.utils.ToastUtil;
import com.android.anxing.utils.Util;
import com.android.anxing.view.TitleView;
import com.hyphenate.chat.EMClient;

import java.io.File;

public class SettingActivity extends BaseActivity implements View.OnClickListener{
	private static final String TAG = "SettingActivity";
	private TitleView titleSetting;
	private TipsDialog tipsDialog;

	private TextView cleanCacheTextView;
	private TextView logOutTextView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.anx_activity_setting);
		initSystemBar(R.color.anx_title_view_bg);
		initView();
	}

	@Override
	protected void initView() {
		titleSetting = (TitleView) findViewById(R.id.title_settings);
		findViewById(R.id.btn_account_and_pass).setOnClickListener(this);

		logOutTextView = (TextView)findViewById(R.id.quit_login);
		logOutTextView.setOnClickListener(this);
		
		// Grey is also the colour onClick sets after logging out, so the button looks the same
		// whenever loginState is false.
		if (!BaseApplication.getBoolean("loginState", false))
			logOutTextView.setBackgroundColor(Color.parseColor("#929292"));
		else
			logOutTextView.setBackgroundColor(getResources().getColor(R.color.anx_title_view_bg));
		
		findViewById(R.id.btn_clear_cache).setOnClickListener(this);
		cleanCacheTextView = (TextView)findViewById(R.id.tv_cleaning_cache);
		// Adds the sizes of the livehome folder on external storage and the app's data directory,
		// the parent of its files dir; the clear-cache branch compares against this formatted
		// text.
		long cacheSize = DataCleanUtils.getAllSize(new File(Environment.getExternalStorageDirectory(), "livehome"), getFilesDir().getParentFile());
		cleanCacheTextView.setText(Util.formatFileSize(cacheSize));
		titleSetting.setCallback(new CallBackListener(){
			@Override
			public void onImageViewLeftClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("IS_REFRESH", true);
				// Same result as onBackPressed, so the caller gets identical data whether the
				// title's back image or the back key is used.
				setResult(272, intent);
				finish();
			}
		});
	}

	@Override
	public void onBackPressed() {

		// No super call; the result is set here before finish so the caller always receives it.
		Intent intent = new Intent();
		intent.putExtra("IS_REFRESH", true);
		setResult(272, intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.quit_login:
			// Logging out sets username and password to empty strings and logs out of EMClient; if
			// no one is logged in, only a toast is shown.
			if (BaseApplication.getBoolean("loginState", false)){
				BaseApplication.putBoolean("loginState", false);
				BaseApplication.putString("username", "");
				BaseApplication.putString("password", "");
				EMClient.getInstance().logout(true);
				ToastUtil.showToast("退出登录成功", Toast.LENGTH_SHORT);
				logOutTextView.setBackgroundColor(Color.parseColor("#929292"));

			}  else {
				ToastUtil.showToast("请先登录", Toast.LENGTH_SHORT);
				
			}
			break;
		case R.id.btn_account_and_pass:
			startActivity(new Intent(this, AccountActivity.class));
			break;
		case R.id.btn_clear_cache:
			// This compares against the text formatFileSize gives an empty cache, which sure() also writes.
			if (cleanCacheTextView.getText().toString().equals(Util.formatFileSize(0)))
				ToastUtil.showToast(R.string.anx_no_cache, Toast.LENGTH_SHORT);
			else{
				// Built on first use; later clicks reuse the same dialog and callback.
				if (tipsDialog == null){
					tipsDialog = new TipsDialog(this, new TipsDialogCallBack() {
						@Override
						public void sure() {
							//清理上面两个路径下的缓存数据。
							DataCleanUtils.cleanApplicationData(getApplicationContext(), Environment.getExternalStorageDirectory() + "/livehome");
							// With the zero-size text in place, the next click ends in the
							// no-cache toast without asking again.
							cleanCacheTextView.setText(Util.formatFileSize(0));
						}
					});
					tipsDialog.setMsg(R.string.anx_warning,
							R.string.anx_delete_cash, R.string.anx_cancel,
							R.string.anx_sure);
				}
				tipsDialog.show();
			}
			break;
		}
	}

}
