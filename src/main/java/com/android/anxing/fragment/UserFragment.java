/*
 * Builds the user page: five menu rows and a header that shows either login and register links or
 * the stored user name. Each menu row reuses one item layout, so its text and icon are looked up
 * inside that row and set in code. initViewState reads the login flag and user name from
 * BaseApplication storage and switches the header. It runs once while the view is built and again
 * whenever the handler receives MSG_REFRESH_VIEW. Clicks start other activities with request code
 * 200, and onActivityResult uses the result code to decide whether to post that refresh.
 */
package com.android.anxing.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.anxing.R;
import com.android.anxing.activity.LoginActivity;
import com.android.anxing.activity.RegisterActivity;
import com.android.anxing.activity.SettingActivity;
import com.android.anxing.activity.UserAdvisoryActivity;
import com.android.anxing.activity.UserDetailsActivity;
import com.android.anxing.activity.UserDraftActivity;
import com.android.anxing.activity.UserTipsActivity;
import com.android.anxing.base.BaseApplication;
import com.android.anxing.base.BaseFragment;
import com.android.anxing.business.PhotoBusiness;
import com.android.anxing.utils.FileUtils;
import com.android.anxing.utils.LogUtils;
import com.android.anxing.utils.SUConstants;
import com.android.anxing.view.RoundImageView;
import com.android.anxing.view.TitleView;
import com.hyphenate.chatuidemo.ui.GroupsActivity;
import com.dorvadex.android.service.IotSdk;

import java.io.File;

public class UserFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "UserFragment";
    private TitleView titleView;
    private LinearLayout userInfoLayout;
    private RoundImageView headImageView = null;
    private TextView userNameView = null;
    private TextView loginView = null;
    private TextView registerView = null;
    private View layoutLogin = null;
    private ImageView msgPoint = null;

    private String headImageFilePath = null;
    private Activity activity;

    /**
     * The only message code the handler handles; onActivityResult sends it to re-run
     * initViewState.
     */
    private static final int MSG_REFRESH_VIEW = 230;

    private File headImageFile;
    private PhotoBusiness photoBusiness;

    private IotSdk iotSdk = BaseApplication.getInstance().getIotSdk();

    @Override
    protected View getRootView(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(R.layout.anx_fragment_user, container, false);
        // Kept for building intents in onClick and for creating PhotoBusiness in initData.
        activity = getActivity();
        LogUtils.d(TAG, "0910 getRootView..");
        initView(v);
        return v;
    }

    private void initView(View v) {
        titleView = (TitleView) v.findViewById(R.id.include_us_title);
        titleView.titleMiddleBtn.setText("我的");
        // 我的赏金
        LinearLayout userTipsLayout = (LinearLayout) v
                .findViewById(R.id.my_page_user_tips);
        // my_page_item_text and my_page_item_image repeat in every row, so each lookup is scoped
        // to its own row's layout; searching v instead would return the first row's views.
        TextView userTipsTextView = (TextView) userTipsLayout
                .findViewById(R.id.my_page_item_text);
        userTipsTextView.setText("我的赏金");
        ImageView userTipsImage = (ImageView) userTipsLayout
                .findViewById(R.id.my_page_item_image);
        userTipsImage
                .setBackgroundResource(R.drawable.anx_user_tips_image);
        userTipsLayout.setOnClickListener(this);
        // 我的咨询
        LinearLayout userAdvisoryLayout = (LinearLayout) v
                .findViewById(R.id.my_page_user_advisory);
        TextView userAdvisoryTextView = (TextView) userAdvisoryLayout
                .findViewById(R.id.my_page_item_text);
        userAdvisoryTextView.setText("我的咨询");
        ImageView userAdvisoryImage = (ImageView) userAdvisoryLayout
                .findViewById(R.id.my_page_item_image);
        userAdvisoryImage
                .setBackgroundResource(R.drawable.anx_user_advisory_image);
        userAdvisoryLayout.setOnClickListener(this);
        // 草稿箱
        LinearLayout userDraftLayout = (LinearLayout) v
                .findViewById(R.id.my_page_user_draft);
        TextView userDraftTextView = (TextView) userDraftLayout
                .findViewById(R.id.my_page_item_text);
        userDraftTextView.setText("我的草稿");
        ImageView userDraftImage = (ImageView) userDraftLayout
                .findViewById(R.id.my_page_item_image);
        userDraftImage
                .setBackgroundResource(R.drawable.anx_user_draft_image);
        userDraftLayout.setOnClickListener(this);
        // 小组
        LinearLayout userChatLayout = (LinearLayout) v
                .findViewById(R.id.my_page_user_chat);
        TextView userChatTextView = (TextView) userChatLayout
                .findViewById(R.id.my_page_item_text);
        userChatTextView.setText("我的小组");
        ImageView userChatImage = (ImageView) userChatLayout
                .findViewById(R.id.my_page_item_image);
        userChatImage
                .setBackgroundResource(R.drawable.anx_user_chat_image);
        userChatLayout.setOnClickListener(this);
        // 设置
        LinearLayout userSettingsLayout = (LinearLayout) v
                .findViewById(R.id.my_page_user_settings);
        TextView userSettingsTextView = (TextView) userSettingsLayout
                .findViewById(R.id.my_page_item_text);
        userSettingsTextView.setText("设置");
        ImageView userSettingsImage = (ImageView) userSettingsLayout
                .findViewById(R.id.my_page_item_image);
        userSettingsImage
                .setBackgroundResource(R.drawable.anx_user_settings_image);
        userSettingsLayout.setOnClickListener(this);

        // The header views are looked up inside the user info container; headImageView, loginView
        // and registerView share onClick with the menu rows.
        userInfoLayout = (LinearLayout) v
                .findViewById(R.id.my_page_title_user_info_container);
        layoutLogin = userInfoLayout.findViewById(R.id.ll_login);
        headImageView = (RoundImageView) userInfoLayout.findViewById(R.id.iv_user_info_head);
        headImageView.setOnClickListener(this);
        userNameView = (TextView) userInfoLayout.findViewById(R.id.tv_user_name);

        loginView = (TextView) userInfoLayout.findViewById(R.id.tv_login);
        loginView.setOnClickListener(this);
        registerView = (TextView) userInfoLayout.findViewById(R.id.tv_reg);
        registerView.setOnClickListener(this);
        // Sets the header once here; later changes come through MSG_REFRESH_VIEW.
        initViewState();

    }

    //根据登录状态刷新界面
    private void initViewState() {
        boolean loginState = BaseApplication.getBoolean("loginFinish",false);
        String userName = BaseApplication.getString("username","");

        LogUtils.d(TAG,"loginState = " + loginState);
        // An empty name or a one-character name counts as logged out; with loginFinish true, the
        // name "ab" is shown, while "a" shows the login links.
        if (loginState && !userName.isEmpty() && userName.length() > 1) {
            // The head image path is joined from the image directory and the configured file name;
            // here the file is only wrapped in a File object, and nothing is read from it.
            headImageFilePath = FileUtils.getImageDir() + SUConstants.getHeadImageFileName();
            headImageFile = new File(headImageFilePath);
            LogUtils.d(TAG, "headImageFile.getAbsolutePath() = " + headImageFile.getAbsolutePath());
            layoutLogin.setVisibility(View.GONE);
            userNameView.setVisibility(View.VISIBLE);
            if (userName != null) {
                userNameView.setText(userName);
            } else {
                userNameView.setText("no name");
            }
        } else {
            // Logged out: the login and register links show, and the name view is hidden and
            // blanked.
            layoutLogin.setVisibility(View.VISIBLE);
            userNameView.setVisibility(View.GONE);
            userNameView.setText("");
        }
    }

    private String getGuestUserName(String userNameStr) {
        String ret = "";
        if (!TextUtils.isEmpty(userNameStr) && userNameStr.length() >= "guest20151117959420000".length()) {
            int length = userNameStr.length();
            ret = "游客" + userNameStr.substring(length - 7, length);
        }
        return ret;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtils.d(TAG, "fragment onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        LogUtils.d(TAG, "onResume..");
        super.onResume();
    }

    @Override
    protected void initData() {
        super.initData();
        // Created only on the first call and kept afterwards, built with the activity field set in
        // getRootView.
        if (photoBusiness == null) {
            photoBusiness = new PhotoBusiness(activity);
        }
    }

    @Override
    protected void onVisible() {
        Log.d(TAG, "onVisible : " + isVisible);
        // Only logs; nothing is refreshed when the page becomes visible.
        if (isPrepared && isVisible) {
            Log.d(TAG, "onVisible...");
        }
    }

    @Override
    public void onClick(View v) {
        // One Intent is filled in per branch; a click on any id without a case starts nothing.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.my_page_user_tips:
                LogUtils.d(TAG, "user tips");
                intent.setClass(activity, UserTipsActivity.class);
                // Every screen uses request code 200, but onActivityResult ignores the request
                // code and goes by the result code.
                startActivityForResult(intent, 200);
                break;
            case R.id.my_page_user_advisory:
                LogUtils.d(TAG, "user advisory");
                intent.setClass(activity, UserAdvisoryActivity.class);
                startActivityForResult(intent, 200);
                break;
            case R.id.my_page_user_settings:
                LogUtils.d(TAG, "user_settings");
                intent.setClass(activity, SettingActivity.class);
                startActivityForResult(intent, 200);
                break;
            case R.id.my_page_user_draft:
                LogUtils.d(TAG, "user draft");
                intent.setClass(activity, UserDraftActivity.class);
                startActivityForResult(intent, 200);
                break;
            case R.id.my_page_user_chat:
                LogUtils.d(TAG, "user chat");
                intent.setClass(activity, GroupsActivity.class);
                startActivityForResult(intent, 200);
                break;
            case R.id.iv_user_info_head:
                // The details screen opens only when the stored loginState flag is true; otherwise
                // the click only logs.
                if (BaseApplication.getBoolean("loginState",false)) {
                    intent.setClass(activity, UserDetailsActivity.class);
                    startActivityForResult(intent, 200);
                }
                LogUtils.d(TAG, "user head");
                break;
            case R.id.tv_login:
                LogUtils.d(TAG, "user login");
                intent.setClass(activity, LoginActivity.class);
                startActivityForResult(intent, 200);
                break;
            case R.id.tv_reg:
                LogUtils.d(TAG, "user reg");
                intent.setClass(activity, RegisterActivity.class);
                startActivityForResult(intent, 200);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 256 always refreshes the header, 272 refreshes only when data carries
        // IS_REFRESH true, and any other result code, including a cancel, does nothing.
        switch (resultCode) {
            case 256:
                LogUtils.d(TAG, "activity return");
                handler.sendEmptyMessage(MSG_REFRESH_VIEW);
                break;
            case 272:
                LogUtils.d(TAG, "activity return");
                if (data != null) {
                    boolean refresh = data.getBooleanExtra("IS_REFRESH", false);
                    if (refresh) {
                        handler.sendEmptyMessage(MSG_REFRESH_VIEW);
                    }
                }
                break;
        }
    }

    /**
     * Created without a Looper argument, so it binds to the looper of the thread that constructs
     * the fragment and runs initViewState there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REFRESH_VIEW:
                    initViewState();
                    break;
            }
        }
    };
}
