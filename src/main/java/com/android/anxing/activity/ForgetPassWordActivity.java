/*
 * Collects a phone number and a new password, checks their lengths and hands them to
 * SMSVerificationActivity with sms_type "user_reset_password", then closes itself. A TextWatcher
 * on the phone field switches the reset button's background between focused and unfocused as the
 * length reaches or leaves 11. The background is only a visual cue: the click handler repeats the
 * length checks itself.
 */
package com.android.anxing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.anxing.R;
import com.android.anxing.base.BaseActivity;
import com.android.anxing.callback.CallBackListener;
import com.android.anxing.utils.LogUtils;
import com.android.anxing.utils.UIUtil;
import com.android.anxing.view.TitleView;

public class ForgetPassWordActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = "ForgetPassWordActivity";
	private EditText userTelEdit;
	private EditText passwordEdit;
	private Button  resetButton;
	private TitleView titleview;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.anx_activity_forget_password);
		initSystemBar(R.color.anx_title_view_bg);
		initView();
	}

	@Override
	protected void initView() {
		setContentView(R.layout.anx_activity_forget_password);
		titleview = (TitleView) findViewById(R.id.title_forget_password);
		userTelEdit = (EditText) findViewById(R.id.et_forget_tel);
		// Brings up the numeric keyboard; verificationMobile checks nothing beyond length.
		userTelEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		userTelEdit.addTextChangedListener(new EditChangedListener());
		passwordEdit = (EditText) findViewById(R.id.et_forget_password);
		resetButton = (Button) findViewById(R.id.bt_reset_password);
		// Only the reset button is registered here, so the default case of onClick is not reached
		// from this screen.
		resetButton.setOnClickListener( this);
		titleview.setCallback(new CallBackListener() {
			@Override
			public void onImageViewLeftClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.bt_reset_password:
				String phone = userTelEdit.getText().toString();
				String password = passwordEdit.getText().toString();
				if (!TextUtils.isEmpty(phone)&&!TextUtils.isEmpty(password)){
					// Checks run in order, phone then password, and the first failure shows its
					// toast and stops; an empty field is reported by the else branch instead.
					if (!verificationMobile(phone)){
						UIUtil.showToastSafe("您输入的手机号有误，请重新输入！", this, Toast.LENGTH_SHORT);
						break;
					}
					if (!verificationPassword(password)){
						UIUtil.showToastSafe("您输入的密码长度小于6位，请重新输入！", this, Toast.LENGTH_SHORT);
						break;
					}
					LogUtils.d(TAG,"phone = "+phone);
					// FLAG_ACTIVITY_FORWARD_RESULT passes this screen's result target to the
					// verification screen, so whatever it returns goes to the activity that opened
					// this one.
					Intent intent = new Intent(this, SMSVerificationActivity.class).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
					intent.putExtra("sms_type", "user_reset_password");
					intent.putExtra("phone", phone);
					intent.putExtra("password", password);
					startActivity(intent);
					// Finished at once so the verification screen, not this one, is what returns
					// to the caller.
					finish();
				}else {
					UIUtil.showToastSafe("手机号或密码不能为空，请重新输入！", this, Toast.LENGTH_SHORT);
				}
				break;

			default:
				break;
		}
	}

	/**
	 * 校验手机号长度
     */
	public boolean verificationMobile(String mobile) {
		// Length only: "12345678901" (11 chars) passes, a 10- or 12-character entry fails,
		// whatever the characters are.
		if (mobile.length() == 11) {
			return true;
		} else {
			return false;
		}
	}
	/**
	 * 校验密码长度
     */
	public boolean verificationPassword(String password) {
		// A 6-character password passes, a 5-character one fails; there is no upper limit.
		if (password.length() >= 6) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 输入框正确性判断
	 */
	class EditChangedListener implements TextWatcher {

		/**
		 * Kept equal to the 11 used by verificationMobile so the button looks active exactly when
		 * the phone length would pass.
		 */
		private int charMaxNum = 11;


		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			try {
				// Example: typing the 11th digit switches to the focus background, and deleting
				// one switches it back.
				if (s.length() != charMaxNum) {
					resetButton.setBackgroundResource(R.drawable.anx_button_unfocus);
				}else {
					resetButton.setBackgroundResource(R.drawable.anx_button_focus);
				}
			} catch ( Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
