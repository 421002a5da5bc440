/*
 * Each IotSdk request is posted through postRunnable, and its outcome comes back as a command name
 * and result string in handleRestfulResult. There a SUCCEED either sends the next request or ends
 * the flow, and ERROR shows a toast. onResume points the SDK at baseHandler each time the screen
 * returns. smsType, phone and password come from the launching intent and must all be non-empty
 * before any view or request is set up. One loadingDialog is shared by all requests, and a
 * 60-second MyCountDownTimer keeps the resend text untappable until it finishes.
 */
package com.android.anxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.anxing.R;
import com.android.anxing.base.BaseActivity;
import com.android.anxing.base.BaseApplication;
import com.android.anxing.callback.CallBackListener;
import com.android.anxing.dialog.LoadingDialog;
import com.android.anxing.utils.LogUtils;
import com.android.anxing.utils.SmartboxConstants;
import com.android.anxing.utils.UIUtil;
import com.android.anxing.view.TitleView;
import com.dorvadex.android.service.IotSdk;

/**
 * Requests an SMS code for the given phone, checks the entered code, then registers the user (or
 * resets the password with the code). Each step is started by the SUCCEED result of the step before it.
 */
public class SMSVerificationActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "SMSVerificationActivity";

    /**
     * Resend lockout and tick interval in milliseconds, 60 000 and 1 000, so the label updates
     * about once a second.
     */
    private static final long RESET_TIME = 60 * 1000;
    private static final long REFRESH_TIME = 1 * 1000;

    private TitleView titleview;
    private Button SMSDoneButton;
    private TextView resendCodeText;
    private EditText verificationCodeEdit;

    private String smsType = "";
    private String phone = "";
    private String password = "";

    private MyCountDownTimer myCountDownTimer;

    private LoadingDialog loadingDialog;
    /**
     * Fetched from the application when the activity object is constructed, before onCreate runs.
     */
    private IotSdk iotSdk = BaseApplication.getInstance().getIotSdk();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.anx_activity_sms_verification);
        initSystemBar(R.color.anx_title_view_bg);

        // 取出数据
        Intent intent = getIntent();
        smsType = intent.getStringExtra("sms_type");
        phone = intent.getStringExtra("phone");
        password = intent.getStringExtra("password");
        // Finishing here, before initView, means no timer or dialog is created and no code is
        // requested.
        if (TextUtils.isEmpty(smsType) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
            UIUtil.showToastSafe("type or phone or password is null", this, Toast.LENGTH_SHORT);
            finish();
            return;
        }
        // initView must run first because getVerificationCode shows loadingDialog, which initView
        // creates.
        initView();

        // 第一次获取验证码
        getVerificationCode();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (iotSdk != null) {
            // Set on every resume, so the SDK's handler is this activity's baseHandler while it is
            // in front.
            iotSdk.setHandler(baseHandler);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick and onFinish calls that would touch the views of a
        // destroyed activity.
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
    }

    @Override
    protected void initView() {

        titleview = (TitleView) findViewById(R.id.title_sms_verification);
        verificationCodeEdit = (EditText) findViewById(R.id.et_verification_code);
        findViewById(R.id.bt_verification_done).setOnClickListener(this);
        resendCodeText = (TextView) findViewById(R.id.tv_resend_code);
        SMSDoneButton = (Button) findViewById(R.id.bt_verification_done);
        SMSDoneButton.setOnClickListener(this);

        titleview.setCallback(new CallBackListener() {
            @Override
            public void onImageViewLeftClick(View v) {
                finish();
            }
        });
        // The first countdown starts alongside the first code request, and resendCodeText gets its
        // click listener only in MyCountDownTimer.onFinish.
        myCountDownTimer = new MyCountDownTimer(RESET_TIME, REFRESH_TIME);
        myCountDownTimer.start();
        loadingDialog = new LoadingDialog(this, "正在验证...");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_verification_done :
                String verificationCode = verificationCodeEdit.getText().toString();
                // An empty code is rejected locally and no request is sent.
                if (TextUtils.isEmpty(verificationCode)) {
                    UIUtil.showToastSafe("验证码不能为空！", this, Toast.LENGTH_SHORT);
                    return;
                }
                //开始验证
                checkVerificationCode(verificationCode);
                break;
            case R.id.tv_resend_code :
                // Starts a new 60-second countdown and restores the grey look before asking for
                // another code; the text takes taps again when the countdown ends.
                resendCodeText.setOnClickListener(null);
                myCountDownTimer = new MyCountDownTimer(RESET_TIME, REFRESH_TIME);
                myCountDownTimer.start();
                resendCodeText.setBackgroundResource(R.color.astuetz_transparent);
                resendCodeText.setTextColor(getResources().getColor(R.color.anx_gray_808080));
                getVerificationCode();
                break;
            default:
                break;
        }
    }

    /**
     * 倒计时
     */
    class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        // 计时过程
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59 400 ms left shows as 59.
            resendCodeText.setText(millisUntilFinished / 1000 + "秒后 重新发送验证码");
        }

        @Override
        public void onFinish() {
            resendCodeText.setText("重新发送");
            resendCodeText.setTextColor(getResources().getColor(R.color.anx_white_fefefe));
            resendCodeText.setBackgroundResource(R.drawable.anx_register_btn_select);
            // Attaching the listener here is what re-enables resending; the resend click removes
            // it again.
            resendCodeText.setOnClickListener(SMSVerificationActivity.this);
        }
    }

    /**
     * 获取验证码
     */
    private void getVerificationCode() {

        // Dismissed in handleRestfulResult when startUserGetVerificationCode reports SUCCEED or
        // ERROR.
        loadingDialog.show();
        postRunnable(new Runnable() {
            @Override
            public void run() {
                iotSdk.restfulStartUserGetVerificationCode(phone);
            }
        });
    }

    /**
     * 检查验证码
     *
     * @param verificationCode 验证码
     */
    private void checkVerificationCode(final String verificationCode) {

        // The show call is skipped while the dialog is already up, for example while a code
        // request is still pending.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        postRunnable(new Runnable() {
            @Override
            public void run() {
                // user_register checks the code first; user_reset_password sends it with the new password.
                if (smsType.equals("user_register")) {
                    iotSdk.restfulStartUserCheckVerificationCode(phone, verificationCode);
                } else if (smsType.equals("user_reset_password")) {
                    iotSdk.restfulStartUserResetPassword(phone, password, verificationCode);
                }
            }
        });
    }

    /**
     * 处理接口返回结果
     */
    @Override
    protected void handleRestfulResult(String atCmd, String atResult) {
        LogUtils.v(TAG, "handle get cmd = " + atCmd + " , result = " + atResult);

        // An empty command or result is ignored and leaves the dialog as it is.
        if (TextUtils.isEmpty(atCmd) || TextUtils.isEmpty(atResult)) {
            return;
        }

        // Results are handled only while getCurrentActivity returns this screen; otherwise they
        // are dropped.
        Activity act = getCurrentActivity();
        if (!(act instanceof SMSVerificationActivity)) {
            return;
        }
        // 获取验证码结果
        if (atCmd.equals("startUserGetVerificationCode")) {
            // Only SUCCEED and ERROR are acted on; any other result string leaves the dialog
            // showing.
            if (atResult.equals("SUCCEED")) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                UIUtil.showToastSafe("获取验证码成功", this, Toast.LENGTH_SHORT);
            } else if (atResult.equals("ERROR")) {
                // Error toasts use the application context, while success toasts use this
                // activity.
                UIUtil.showToastSafe("获取验证码失败", BaseApplication.getInstance(), Toast.LENGTH_SHORT);
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        } else if (atCmd.equals("startUserCheckVerificationCode")) {
            if (atResult.equals("SUCCEED")) {
                // The dialog stays open through registration with new text, and is dismissed when
                // startUserRegister reports back.
                loadingDialog.setText("验证成功，正在注册...");
                postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // Registers with the phone and password from the intent plus the fixed
                        // values app, android and SmartboxConstants.userAuthRegister.
                        iotSdk.restfulStartUserRegister(phone, password, "app", "android", SmartboxConstants.userAuthRegister);
                    }
                });
            } else if (atResult.equals("ERROR")) {
                UIUtil.showToastSafe("验证失败", BaseApplication.getInstance(), Toast.LENGTH_SHORT);
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        } else if (atCmd.equals("startUserRegister") || atCmd.equals("startUserResetPassword")) {
            // One branch serves both final steps, and register picks the toast wording.
            // Reset-password reaches here straight from checkVerificationCode, without a separate
            // check step.
            boolean register = atCmd.equals("startUserRegister");
            if (atResult.equals("SUCCEED")) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                UIUtil.showToastSafe(register ? "注册成功，请重新登录" : "密码重置成功，请重新登录", this, Toast.LENGTH_SHORT);

                // After registering or resetting, the user must log in again, and this screen is closed so Back
                // does not return to it; the login's result goes to whoever asked for this path.
                Intent intent = new Intent(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                startActivity(intent);
                finish();
            } else if (atResult.equals("ERROR")) {
                UIUtil.showToastSafe(register ? "注册失败" : "密码重置失败", BaseApplication.getInstance(), Toast.LENGTH_SHORT);
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        }
    }

}
