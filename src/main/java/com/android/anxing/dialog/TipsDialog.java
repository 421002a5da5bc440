/*
 * General confirm dialog with an optional title, message, cancel and confirm buttons, and an
 * optional text field. Callers store texts through setMsg and the other setters before showing;
 * show() copies them into the views that onCreate found, hides each part whose text is empty, and
 * resizes the root when the field is visible. Either button dismisses the dialog and then calls
 * TipsDialogCallBack.cancle or sure.
 */
package com.android.anxing.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.anxing.R;
import com.android.anxing.base.BaseDialog;
import com.android.anxing.callback.TipsDialogCallBack;
import com.android.anxing.utils.SystemUtils;
import com.android.anxing.utils.UIUtil;

/**
 * 一个通用的提示框
 *
 */
public class TipsDialog extends BaseDialog {

    private static final String TAG = "TipsDialog";
    private String contentMsg;
    private String title, hint, edit_text_value;
    private Button confirm = null;
    private Button cancle = null;
    private View viewDialogMiddle;
    private View lineOne;
    private View ll_title;
    private View ll_tips_root;
    /**
     * The default input type masks the field as a password; show() applies it only when the field
     * is visible.
     */
    private int input_type = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
    private TextView tips = null;
    private TextView tv_title;
    private EditText et_dialog_wifipass;
    private TipsDialogCallBack callback;
    private String sure;
    /**
     * calcle holds the cancel button text and sure the confirm button text.
     */
    private String calcle;
    private Resources resources;

    public TipsDialog(Context context, int theme, TipsDialogCallBack callback) {
        super(context, theme);
        this.callback = callback;
        resources = context.getResources();
    }

    public TipsDialog(Context context, TipsDialogCallBack callback) {
        super(context, R.style.anx_Tips_Dialog);
        this.callback = callback;
        resources = context.getResources();
    }

    /**
     * Argument order is title, message, cancel text, confirm text; the stored values appear on the
     * next show().
     */
    public void setMsg(String title, String contentMsg, String calcle, String sure) {
        this.title = title;
        this.contentMsg = contentMsg;
        this.calcle = calcle;
        this.sure = sure;
    }

    public TipsDialog setMsg(int rtitle, int rcontentMsg, int rcalcle,
                             int rsure) {
        // Passing -1 skips a field, and an id that cannot be found is ignored, so that field keeps
        // its previous value; returns this for chaining.
        if (rtitle != -1)
            try {
                title = resources.getString(rtitle);
            } catch (Resources.NotFoundException e) {
            }
        if (rcontentMsg != -1)
            try {
                contentMsg = resources.getString(rcontentMsg);
            } catch (Resources.NotFoundException e) {
            }
        if (rcalcle != -1)
            try {
                calcle = resources.getString(rcalcle);
            } catch (Resources.NotFoundException e) {
            }
        if (rsure != -1)
            try {
                sure = resources.getString(rsure);
            } catch (Resources.NotFoundException e) {
            }
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.anx_dialog_tips_confirm);
        ll_tips_root = findViewById(R.id.ll_tips_root);
        ll_title = findViewById(R.id.ll_title);
        tv_title = (TextView) findViewById(R.id.title);
        lineOne = findViewById(R.id.dialog_tip_line_one);
        tips = (TextView) findViewById(R.id.dialog_tip);
        confirm = (Button) findViewById(R.id.confirm);
        cancle = (Button) findViewById(R.id.cancel);
        et_dialog_wifipass = (EditText) findViewById(R.id.et_dialog_wifipass);
        viewDialogMiddle = findViewById(R.id.view_dialog_middle);

        confirm.setOnClickListener(this);
        cancle.setOnClickListener(this);
    }

    @Override
    public void show() {
        // super.show() runs first because onCreate, which finds all the views, runs during the
        // first show.
        super.show();
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
            ll_title.setVisibility(View.VISIBLE);
        } else {
            ll_title.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(contentMsg)) {
            tips.setText(contentMsg);
            tips.setVisibility(View.VISIBLE);
        } else {
            tips.setVisibility(View.GONE);
        }
        // The middle divider is reset to visible on each show so that an earlier one-button layout
        // does not persist; it is hidden again when either button has no text.
        viewDialogMiddle.setVisibility(View.VISIBLE);
        // When one button text is missing, that button is hidden and the other gets the
        // single-button background; e.g. calcle null and sure "OK" shows only the confirm button.
        // With both missing, both are hidden.
        if (!TextUtils.isEmpty(calcle)) {
            cancle.setText(calcle);
            cancle.setVisibility(View.VISIBLE);
        } else {
            cancle.setVisibility(View.GONE);
            viewDialogMiddle.setVisibility(View.GONE);
            confirm.setBackgroundResource(R.drawable.anx_custom_dialog_btn_bg);
        }
        if (!TextUtils.isEmpty(sure)) {
            confirm.setText(sure);
            confirm.setVisibility(View.VISIBLE);
        } else {
            confirm.setVisibility(View.GONE);
            viewDialogMiddle.setVisibility(View.GONE);
            cancle.setBackgroundResource(R.drawable.anx_custom_dialog_btn_bg);
        }

        // A non-empty hint is what makes the text field visible; edit_text_value is written into
        // the field whether or not the field is shown.
        if (!TextUtils.isEmpty(hint)) {
            et_dialog_wifipass.setVisibility(View.VISIBLE);
            et_dialog_wifipass.setHint(hint);
        }
        if (!TextUtils.isEmpty(edit_text_value)) {
            et_dialog_wifipass.setText(edit_text_value);
        }

        // With the field visible, the root width is the first value from
        // SystemUtils.getResolution() minus 20dp when that value is below 600, else minus 40dp;
        // e.g. 540 loses 20dp and 1080 loses 40dp.
        if (et_dialog_wifipass.getVisibility() == View.VISIBLE) {
            et_dialog_wifipass.setInputType(input_type);
            ViewGroup.LayoutParams params = ll_tips_root.getLayoutParams();
            int[] resolution = SystemUtils.getResolution();
            if (resolution[0] < 600) {
                params.width = resolution[0] - UIUtil.dip2px(20);
            } else {
                params.width = resolution[0] - UIUtil.dip2px(40);
            }
            ll_tips_root.setLayoutParams(params);
        }
    }

    /**
     * Sets the title, not the message body.
     */
    public TipsDialog setTips(int tipsId) {
        title = context.getResources().getString(tipsId);
        return this;
    }

    public TipsDialog setTips(String tip) {
        this.title = tip;
        return this;
    }

    /**
     * A non-empty hint turns on the text field at the next show().
     */
    public TipsDialog setEditHint(String hint) {
        this.hint = hint;
        return this;
    }

    public TipsDialog setEditHint(int rhint) {
        this.hint = context.getResources().getString(rhint);
        return this;
    }

    /**
     * 把取消ButtonUI隐藏
     */
    public void dismissCancleButton() {
        // cancle is null until onCreate runs, so an earlier call does nothing; the next show()
        // sets its visibility again from calcle.
        if (cancle != null) {
            cancle.setVisibility(View.GONE);
        }
    }

    public EditText getEditView() {
        return et_dialog_wifipass;
    }

    /**
     * Works only after onCreate, because the field is looked up there.
     */
    public String getEditText() {
        return et_dialog_wifipass.getText().toString();
    }

    @Override
    public void onClick(View v) {
        // The dialog closes before the callback runs; callback must be non-null for either button.
        dismiss();
        switch (v.getId()) {
            case R.id.cancel:
                callback.cancle();
                break;
            case R.id.confirm:
                callback.sure();
                break;

            default:
                break;
        }
    }

    /**
     * Applied to the field at the next show(), and only if the field is visible.
     */
    public void setInputType(int inputType) {
        this.input_type = inputType;
    }

    /**
     * Pre-fills the field at the next show() when the value is non-empty.
     */
    public void setEdit_text_value(String edit_text_value) {
        this.edit_text_value = edit_text_value;
    }

    public String getContentMsg() {
        return contentMsg;
    }

    /**
     * The message, like the other stored texts, takes effect at the next show().
     */
    public void setContentMsg(String contentMsg) {
        this.contentMsg = contentMsg;
    }

    /**
     * Same effect as setTips(String).
     */
    public void setTextTitle(String title) {
        this.title = title;
    }

    public String getCalcle() {
        return calcle;
    }

    public void setCalcle(String calcle) {
        this.calcle = calcle;
    }

}
