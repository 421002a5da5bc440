/*
 * Shows the draft-box screen. Its only action is the title bar's left image, which closes it.
 */
package com.android.anxing.activity;

import android.os.Bundle;
import android.view.View;

import com.android.anxing.R;
import com.android.anxing.base.BaseActivity;
import com.android.anxing.callback.CallBackListener;
import com.android.anxing.view.TitleView;

/**
 * 草稿箱
 */
public class UserDraftActivity extends BaseActivity implements View.OnClickListener {
	
	private static final String TAG = "UserDraftActivity";

	private TitleView titleview;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.anx_activity_user_draft);
		this.initSystemBar(R.color.anx_title_view_bg);
		initView();
	}
	/**
	 * 初始化界面
	 */
	@Override
	protected void initView() {
		titleview = (TitleView) findViewById(R.id.title_user_draft);
		
		titleview.setCallback(new CallBackListener() {
			@Override
			public void onImageViewLeftClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 按键监听
	 */
	@Override
	public void onClick(View v) {
		// Every view id falls to default, so clicks do nothing.
		switch (v.getId()) {
		default:
			return;
		}
	}
}
