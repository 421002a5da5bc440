/*
 * Shows the phone number the IoT SDK reports for the user, opens the password reset screen from a
 * button, and closes when the title bar's back arrow is tapped.
 */
package com.android.anxing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.anxing.R;
import com.android.anxing.base.BaseActivity;
import com.android.anxing.base.BaseApplication;
import com.android.anxing.callback.CallBackListener;
import com.android.anxing.dialog.TipsDialog;
import com.android.anxing.view.TitleView;

public class AccountActivity extends BaseActivity implements
		View.OnClickListener {

	private final static String TAG = AccountActivity.class.getSimpleName();
	private TextView phoneTextView;
	private Button resetPassButton;
	private TitleView title_account;
	
	private TipsDialog tipsDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.anx_activity_account);
		this.initSystemBar(R.color.anx_title_view_bg);

		this.initView();
	}

	@Override
	protected void initView() {
		// The reset button's listener is this activity, so onClick dispatches on the clicked
		// view's id.
		title_account = (TitleView) this.findViewById(R.id.title_account);
		this.findViewById(R.id.btn_account_reset_pass).setOnClickListener(this);

		phoneTextView = (TextView) this.findViewById(R.id.tv_account_phone);
		// The number is read once when the views are built, so a change made while this screen is
		// open shows only after it is recreated.
		phoneTextView.setText(BaseApplication.getInstance().getIotSdk()
				.restfulGetUserPhoneNum());

		title_account.setCallback(new CallBackListener() {
			public void onImageViewLeftClick(View view) {
				finish();
			}

		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Resetting the password reuses the forgotten-password screen, and this activity stays
		// beneath it on the back stack.
		case R.id.btn_account_reset_pass:
			this.startActivity(new Intent(this,
					ForgetPassWordActivity.class));
	
			break;
   
		default:
			break;
		  
		}

	}
}
