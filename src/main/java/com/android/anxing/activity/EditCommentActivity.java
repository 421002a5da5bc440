/*
 * Lets the user write a comment and post it as a reply to an advisory, a message or a project. The
 * type and target id come from the launching Intent. A tap on the title's right text sends the
 * reply through the SDK, and the outcome comes back later as a command name and result string in
 * handleRestfulResult. On success the screen returns result code 210 with a "comment" extra and
 * closes. An advisory reply first triggers an advisory-list refresh and only finishes once that
 * refresh reports back.
 */
package com.android.anxing.activity;

import android.app.Activity;
import android.content.Context;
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
import com.android.anxing.utils.UIUtil;
import com.android.anxing.view.TitleView;
import com.dorvadex.android.service.IotSdk;

public class EditCommentActivity extends BaseActivity {
    protected static final String TAG = "EditCommentActivity";
    /**
     * Taken from the application when the activity object is built, so it can be null; only
     * onResume checks it before use.
     */
    private IotSdk iotSdk = BaseApplication.getInstance().getIotSdk();
    private LoadingDialog loadingDialog;//发表评论时的等待对话框
    private Context context;
    private TitleView titleView;
    private EditText commentEdit;
    private String commentType;
    /**
     * Stays 0 when the comment type is missing or unknown, or when the matching extra is absent.
     */
    private int id = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.anx_activity_edit_comment);
        initSystemBar(R.color.anx_title_view_bg);
        context = this;


        Intent i = getIntent();
        commentType = i.getStringExtra("comment_type");
        // Each comment type reads its target id from its own extra key, so a caller must set the
        // key that matches the type it sends.
        if (!TextUtils.isEmpty(commentType)) {
            if (commentType.equals("advisory")) {
                id = i.getIntExtra("advisory_id", 0);
            } else if (commentType.equals("message")) {
                id = i.getIntExtra("message_content_id", 0);
            } else if (commentType.equals("project")) {
                id = i.getIntExtra("project_id", 0);
            }
        }
        initView();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (iotSdk!=null){
            // Runs on every resume, not only once, and is skipped when the application supplied no
            // SDK instance.
            iotSdk.setHandler(baseHandler);
        }
    }

    @Override
    protected void initView() {
        titleView = (TitleView) findViewById(R.id.include_activity_edit_comment_title);
        titleView.setCallback(titleCallback);
        // Built once here and reused: shown when a reply is sent, dismissed when an ERROR or a
        // final result arrives.
        loadingDialog = new LoadingDialog(this, "正在发表评论，请稍后...");
        commentEdit = (EditText) findViewById(R.id.et_comment);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void handleRestfulResult(String atCmd, String atResult) {
        LogUtils.v(TAG, "handle get cmd = " + atCmd + " , result = " + atResult);
        // Empty commands or results are ignored, and so is any result that arrives while another
        // activity is current.
        if (!TextUtils.isEmpty(atCmd) && !TextUtils.isEmpty(atResult)) {
            Activity activity = getCurrentActivity();
            if (activity instanceof EditCommentActivity) {
                // An advisory reply does not finish the screen on success; it starts a list
                // refresh, and the startGetAdvisoryList branch closes the screen.
                if (atCmd.equals("startReplyAdvisoryComment")) {
                    if (atResult.equals("SUCCEED")) {
                        postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                iotSdk.restfulStartGetAdvisoryList();
                            }
                        });
                    } else if (atResult.equals("ERROR")) {
                        // On ERROR the screen stays open with the text kept, so the user can send
                        // again; result strings other than SUCCEED or ERROR leave the dialog
                        // showing.
                        UIUtil.showToastSafe("发表评论失败", BaseApplication.getInstance(), Toast.LENGTH_SHORT);
                        loadingDialog.dismiss();
                    }
                } else if (atCmd.equals("startReplyMessageComment")) {
                    if (atResult.equals("SUCCEED")) {
                        UIUtil.showToastSafe("发表评论成功", BaseApplication.getInstance(), Toast.LENGTH_SHORT);
                        loadingDialog.dismiss();
                        Intent i = new Intent();
                        i.putExtra("comment", true);
                        // Code 210 plus comment=true is how the calling screen learns a comment
                        // was posted; backing out through the title's left icon sets neither.
                        setResult(210, i);

                        finish();
                    } else if (atResult.equals("ERROR")) {
                        UIUtil.showToastSafe("发表评论失败", BaseApplication.getInstance(), Toast.LENGTH_SHORT);
                        loadingDialog.dismiss();
                    }
                } else if (atCmd.equals("startReplyProjectComment")) {
                    if (atResult.equals("SUCCEED")) {
                        UIUtil.showToastSafe("发表评论成功", BaseApplication.getInstance(), Toast.LENGTH_SHORT);
                        loadingDialog.dismiss();
                        Intent i = new Intent();
                        i.putExtra("comment", true);
                        setResult(210, i);

                        finish();
                    } else if (atResult.equals("ERROR")) {
                        UIUtil.showToastSafe("发表评论失败", BaseApplication.getInstance(), Toast.LENGTH_SHORT);
                        loadingDialog.dismiss();
                    }
                }  else if (atCmd.equals("startGetAdvisoryList")) {
                    // The reply is posted whatever the refresh gives; on return the advisory
                    // screen fetches its answers again itself.
                    loadingDialog.dismiss();
                    if (atResult.equals("SUCCEED") || atResult.equals("ERROR")) {
                        UIUtil.showToastSafe("发表评论成功", BaseApplication.getInstance(), Toast.LENGTH_SHORT);
                        Intent i = new Intent();
                        i.putExtra("comment", true);
                        setResult(210, i);
                        finish();
                    }

                }

            }

        }

    }

    private CallBackListener titleCallback = new CallBackListener() {


        @Override
        public void onImageViewLeftClick(View v) {
            super.onImageViewLeftClick(v);
            finish();
        }

        @Override
        public void onTextRightClick(View v) {
            super.onTextRightClick(v);
            // Final so the posted runnables can capture it; "" gives the empty-comment toast,
            // while a single space counts as non-empty and is sent.
            final String comment = commentEdit.getText().toString();
            if (TextUtils.isEmpty(comment)) {
                UIUtil.showToastSafe("评论不能为空", BaseApplication.getInstance(), Toast.LENGTH_SHORT);
                LogUtils.d(TAG, "comment is null");
            } else {
                if (TextUtils.isEmpty(commentType)) {

                } else {
                    // Shown before the type is matched; an unrecognised type falls through to the
                    // dismiss below, so the dialog never stays up without a request.
                    loadingDialog.show();
                    if (commentType.equals("advisory")) {
                        postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                iotSdk.restfulStartReplyAdvisoryComment(id, comment);
                            }
                        });

                    } else if (commentType.equals("message")) {
                        postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                iotSdk.restfulStartReplyMessageComment(id, comment);
                            }
                        });
                    } else if (commentType.equals("project")) {
                        postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                iotSdk.restfulStartReplyProjectComment(id, comment);
                            }
                        });
                    } else {
                        loadingDialog.dismiss();
                    }
                }
            }

        }
    };


}
