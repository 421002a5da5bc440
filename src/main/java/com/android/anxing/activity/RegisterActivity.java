/*
 * Collects a phone number and password for a new account, checks them locally, and hands them to
 * the SMS verification screen. initView sets numeric input on the phone field. It also attaches a
 * TextWatcher that switches the register button between its focus and unfocus backgrounds,
 * depending on whether exactly 11 characters are entered. onClick runs three checks in order: both
 * fields filled, a phone of length 11, and a password of at least 6 characters. It shows a toast
 * and stops at the first failure. Only when all pass does it start SMSVerificationActivity with
 * sms_type user_register and close itself.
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

public class RegisterActivity extends BaseActivity implements View.OnClickListener{

    private static final String TAG = "RegisterActivity";

    private TitleView titleview;
    private EditText regUserTel;
    private EditText regPassword;
    private Button registerButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.anx_activity_register);
        initSystemBar(R.color.anx_title_view_bg);
        initView();
    }

    @Override
    protected void initView() {

        titleview = (TitleView) findViewById(R.id.title_register);
        // 手机号输入监听器
        regUserTel = (EditText) findViewById(R.id.et_register_tel);
        // TYPE_CLASS_NUMBER only sets the keyboard type; verificationMobile checks length, not
        // content.
        regUserTel.setInputType(InputType.TYPE_CLASS_NUMBER);
        regUserTel.addTextChangedListener(new EditChangedListener());
        regPassword = (EditText) findViewById(R.id.et_register_password);
        registerButton = (Button) findViewById(R.id.bt_register);
        registerButton.setOnClickListener(this);

        titleview.setCallback(new CallBackListener() {
            @Override
            public void onImageViewLeftClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_register :
                String phone = regUserTel.getText().toString();
                String password = regPassword.getText().toString();

                // Checked first, so an empty field gets its own message rather than one of the
                // length errors.
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
                    UIUtil.showToastSafe("手机号或密码不能为空，请重新输入！", this, Toast.LENGTH_SHORT);
                    return;
                }

                if(!verificationMobile(phone)){
                    UIUtil.showToastSafe("您输入的手机号有误，请重新输入！", this, Toast .LENGTH_SHORT);
                    return;
                }

                if(!verificationPassword(password)){
                    UIUtil.showToastSafe("您输入的密码长度小于6位，请重新输入！",this, Toast.LENGTH_SHORT);
                    return;
                }

                LogUtils.d(TAG, "phone = " + phone);
                // FLAG_ACTIVITY_FORWARD_RESULT hands this screen's reply target to the SMS screen.
                // The finish call below removes the register form from the back stack.
                Intent intent = new Intent(this, SMSVerificationActivity.class).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                intent.putExtra("sms_type", "user_register");
                intent.putExtra("phone", phone);
                // The SMS screen needs all three extras and finishes at once if any is empty.
                intent.putExtra("password", password);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 判断手机号长度是否正确
     * @param mobile 手机号码
     */
    public boolean verificationMobile(String mobile) {
        // Only length is checked: 12345678901 (11 characters) passes and 1234567890 (10) fails.
        if(mobile.length()!=11){
            return false;
        }
        return true;
    }

    /**
     * 判断密码格式是否正确
     * @param password 密码
     */
    public boolean verificationPassword(String password) {

        // Any password of 6 or more characters passes, with no upper bound or character rule;
        // abc12 (5) fails.
        if(password.length()<6){
            return false;
        }
        return true;
    }

    /**
     * EditText监听器
     */
    class EditChangedListener implements TextWatcher {

        /**
         * Matches the length verificationMobile requires, so the focus style shows exactly when
         * the phone would pass that check.
         */
        private final int charMaxNum = 11;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,int after) { }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) { }

        @Override
        public void afterTextChanged(Editable s) {
            try{
                // Runs after every edit on the whole text: typing the 11th digit switches to the
                // focus style, and deleting one switches back. The style is visual only, because
                // onClick repeats its own checks.
                if (s.length()!= charMaxNum){
                    registerButton.setBackgroundResource(R.drawable.anx_button_unfocus);
                }else{
                    registerButton.setBackgroundResource(R.drawable.anx_button_focus);
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }

}
