/*
 * Lets the user sign in with a name and password through the IotSdk held by BaseApplication.
 * onResume gives the SDK this screen's baseHandler. A click on the login button checks both
 * fields, shows the loading dialog and posts the auth request, and the reply comes back later in
 * handleRestfulResult as the "userAuth" command. On success the credentials and login state are
 * stored, the caller gets result 256 with REFRESH_FLAG and the screen closes. The register and
 * forgot-password links pass the caller's pending result on to the next screen and close this one.
 */
package com.android.anxing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.anxing.R;
import com.android.anxing.base.BaseActivity;
import com.android.anxing.base.BaseApplication;
import com.android.anxing.callback.CallBackListener;
import com.android.anxing.dialog.LoadingDialog;
import com.android.anxing.utils.LogUtils;
import com.android.anxing.utils.SUConstants;
import com.android.anxing.utils.SmartboxConstants;
import com.android.anxing.utils.UIUtil;
import com.android.anxing.view.TitleView;
import com.dorvadex.android.service.IotSdk;

/**
 * 登录: 用户名(手机号)和密码, 经 restfulStartUserAuth 登录, 成功后返回 256 让我的页面刷新
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "LoginActivity";

    private EditText userNameEdit;
    private EditText passwordEdit;
    private LoadingDialog loadingDialog;
    /**
     * Taken from BaseApplication when the activity is built; it can be null, which onResume allows
     * for.
     */
    private IotSdk iotSdk = BaseApplication.getInstance().getIotSdk();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.anx_activity_login);
        initSystemBar(R.color.anx_title_view_bg);
        initView();
    }

    @Override
    protected void initView() {
        TitleView titleView = (TitleView) findViewById(R.id.title_login);
        titleView.setCallback(new CallBackListener() {
            @Override
            public void onImageViewLeftClick(View v) {
                finish();
            }
        });
        userNameEdit = (EditText) findViewById(R.id.et_login_username);
        passwordEdit = (EditText) findViewById(R.id.et_login_password);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.tv_login_register).setOnClickListener(this);
        findViewById(R.id.tv_login_forget_password).setOnClickListener(this);
        // Built once here and reused: shown before each request, dismissed on any userAuth reply.
        loadingDialog = new LoadingDialog(this, "正在登录...");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set again on every resume, as the fragments here also do each time they show, so the
        // shared SDK holds this screen's handler while it is in front.
        if (iotSdk != null) {
            iotSdk.setHandler(baseHandler);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                final String userName = userNameEdit.getText().toString();
                final String password = passwordEdit.getText().toString();
                // Only empty text is refused: a name made of spaces has a length above 0 and is
                // sent as it is.
                if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
                    UIUtil.showToastSafe("用户名或密码不能为空", this, Toast.LENGTH_SHORT);
                    break;
                }
                loadingDialog.show();
                // The reply isn't returned here; it arrives later in handleRestfulResult, which
                // dismisses the dialog.
                postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        iotSdk.restfulStartUserAuth(userName, password, "app", "android", SmartboxConstants.userAuthUrl);
                    }
                });
                break;
            case R.id.tv_login_register:
                // The login screen at the end of that path answers this one's caller; this one closes.
                startActivity(new Intent(this, RegisterActivity.class).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
                finish();
                break;
            case R.id.tv_login_forget_password:
                // Same hand-off as the register link: the caller's result is forwarded and this
                // screen closes.
                startActivity(new Intent(this, ForgetPassWordActivity.class).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void handleRestfulResult(String atCmd, String atResult) {
        LogUtils.v(TAG, "handle get cmd = " + atCmd + " , result = " + atResult);
        // Replies to other commands are ignored and leave the loading dialog open.
        if (TextUtils.isEmpty(atCmd) || TextUtils.isEmpty(atResult) || !atCmd.equals("userAuth")) {
            return;
        }
        // Dismissed for every userAuth reply; a reply that is neither SUCCEED nor ERROR closes the
        // dialog and shows no message.
        loadingDialog.dismiss();
        if (atResult.equals("SUCCEED")) {
            // 保存用户名和密码, 并登录环信
            BaseApplication.putString(SUConstants.PARAM_USER_NAME, userNameEdit.getText().toString());
            BaseApplication.putString(SUConstants.PARAM_USER_PASSWORD, passwordEdit.getText().toString());
            BaseApplication.putBoolean(SUConstants.loginState, true);
            BaseApplication.easeLogin();
            UIUtil.showToastSafe("登录成功", this, Toast.LENGTH_SHORT);
            Intent intent = new Intent();
            intent.putExtra(SUConstants.REFRESH_FLAG, true);
            setResult(256, intent);
            finish();
        } else if (atResult.equals("ERROR")) {
            UIUtil.showToastSafe("用户名或密码错误", this, Toast.LENGTH_SHORT);
        }
    }
}
