/*
 * Loading dialog that shows a tip text and, when a listener is set, runs a timed begin and finish
 * sequence on each show. The tip comes from a string, a string resource or a default resource;
 * show() writes it into the view that onCreate found, and setText changes it at once or for the
 * next show. Each show() starts a new thread that calls loadDataBegin, waits two seconds, then
 * passes loadDataFinish to UIUtil.post.
 */
package com.android.anxing.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.anxing.R;
import com.android.anxing.base.BaseDialog;
import com.android.anxing.utils.UIUtil;

/**
 * Loading
 */
public class LoadingDialog extends BaseDialog {

    private TextView tv_loading_tips;
    private View pb_loading;
    private String value;
    private Animation hyperspaceJumpAnimation;

    public LoadingDialog(Context context, String tipsValue) {
        super(context, R.style.anx_Translucent_NoTitle);
        value = tipsValue;
    }

    /**
     * RtipsValue is a string resource id, resolved right away.
     */
    public LoadingDialog(Context context, int RtipsValue) {
        super(context, R.style.anx_Translucent_NoTitle);
        value = context.getResources().getString(RtipsValue);
    }

    public LoadingDialog(Context context) {
        super(context, R.style.anx_Translucent_NoTitle);
        value = context.getResources().getString(R.string.anx_dialog_loading);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View v = View.inflate(context, R.layout.anx_dialog_loading, null);
        setContentView(v, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        tv_loading_tips = (TextView) findViewById(R.id.tv_loading_tips);
    }

    static final int ROTATION_ANIMATION_DURATION = 1200;
    static final Interpolator ANIMATION_INTERPOLATOR = new LinearInterpolator();

    @Override
    public void show() {
        // super.show() comes first because onCreate, which finds tv_loading_tips, runs during the
        // first show; an empty value leaves the layout's own text in place.
        super.show();
        if (!TextUtils.isEmpty(value)) {
            tv_loading_tips.setText(value);
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Without a listener the thread ends at once; with one, loadDataBegin runs on this
                // background thread, not on the caller's thread.
                if (callback != null) {
                    callback.loadDataBegin();
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    UIUtil.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.loadDataFinish();
                        }
                    });
                }
            }
        }).start();
    }

    private LoadingCallBackListener callback;

    public void setCallBackListener(LoadingCallBackListener back) {
        this.callback = back;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setText(String text) {
        value = text;
        // Before the dialog is showing only the stored value changes, and show() applies it later.
        if (isShowing()) {
            tv_loading_tips.setText(value);
        }
    }

    /**
     * loadDataBegin runs on a worker thread and loadDataFinish about 2000 ms later through
     * UIUtil.post.
     */
    public interface LoadingCallBackListener {
        void loadDataBegin();

        void loadDataFinish();
    }
}
