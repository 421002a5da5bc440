/*
 * Builds a bottom-anchored list of option buttons from strings and reports the text of the tapped
 * option. The constructors store the texts and the callback; onCreate sizes the window and creates
 * one button per text, keeping them in bts. A tap on a button in bts dismisses the dialog and
 * passes the button text to DialogCallBack, while the cancel button dismisses without a callback.
 */
package com.android.anxing.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.android.anxing.R;
import com.android.anxing.base.BaseDialog;
import com.android.anxing.utils.SystemUtils;
import com.android.anxing.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择Dialog（参数可选：0..n）
 * 
 */
public class SelectDialog extends BaseDialog {

	public DialogCallBack callback;
	/**
	 * Holds the generated option buttons; onClick fires the callback only for views found in this
	 * list.
	 */
	List<Button> bts = new ArrayList<Button>();
	private LinearLayout ll_dialog_base;

	private String[] args;

	/**
	 * Leaves args and callback unset, so onCreate adds no option buttons.
	 */
	public SelectDialog(Context context, int theme) {
		super(context, theme);
		getWindow().setWindowAnimations(R.style.anx_up3down_animstyle);
	}

	public SelectDialog(Context context, DialogCallBack callback,
			int... Rargs) {
		super(context, R.style.anx_SelectDialog);
		this.context = context;
		this.callback = callback;
		getWindow().setWindowAnimations(R.style.anx_up3down_animstyle);
		// Each resource id is resolved to its string now, keeping the given order.
		args = new String[Rargs.length];
		for (int i = 0; i < Rargs.length; i++) {
			args[i] = context.getResources().getString(Rargs[i]);
		}
	}

	public SelectDialog(Context context, DialogCallBack callback,
			String... args) {
		super(context, R.style.anx_SelectDialog);

		this.callback = callback;
		this.args = args;
		getWindow().setWindowAnimations(R.style.anx_up3down_animstyle);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.anx_dialog_base);
		findViewById(R.id.bt_dialog_cancle).setOnClickListener(this);

		Window dialogWindow = getWindow();

		dialogWindow.setGravity(Gravity.BOTTOM);

		// The cast requires an Activity context.
		WindowManager m = ((Activity) context).getWindowManager();
		Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
		android.view.WindowManager.LayoutParams p = dialogWindow
				.getAttributes(); // 获取对话框当前的参数值
		// Width is 8/9 of UIUtil.windowWidth, using integer math, e.g. 1080 * 8 / 9 = 960.
		p.width = UIUtil.windowWidth * 8 / 9;
		dialogWindow.setAttributes(p);

		ll_dialog_base = (LinearLayout) findViewById(R.id.ll_dialog_base);
		// Null or empty args leaves only the cancel button.
		if (args != null && args.length > 0) {
			int num = args.length;
			for (int i = 0; i < num; i++) {
				Button bt = new Button(context);
				bt.setText(args[i]);
				bt.setOnClickListener(this);
				// Each button is inserted at index 0, so the last text ends up on top and the
				// first at the bottom; backgrounds follow that order, e.g. with three texts
				// args[2] gets the top-corner shape, args[1] the cornerless one and args[0] the
				// bottom-corner shape. A single text gets the plain select drawable.
				if (num > 2) {
					if (i == 0) {
						bt.setBackgroundResource(R.drawable.anx_shape_bottom_corner_no_top_line_selector);
					} else if (i > 0 && i < num - 1) {
						bt.setBackgroundResource(R.drawable.anx_shape_no_corner_without_bottom_selector);
					} else {
						bt.setBackgroundResource(R.drawable.anx_shape_top_corner_no_bottom_line_selector);
					}
				} else if (num == 2) {
					if (i == 0) {
						bt.setBackgroundResource(R.drawable.anx_shape_bottom_corner_no_top_line_selector);
					} else {
						bt.setBackgroundResource(R.drawable.anx_shape_top_corner_no_bottom_line_selector);
					}
				} else if (num == 1) {
					bt.setBackgroundResource(R.drawable.anx_mbt_select);
				}
				// Buttons fill the width at 45dp high, converted to pixels by UIUtil.dip2px.
				bt.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						UIUtil.dip2px(45)));
				bt.setTextColor(context.getResources().getColor(
						R.color.anx_gray_title_525354));
				ll_dialog_base.addView(bt, 0);
				bts.add(bt);
			}
		}

	}

	public void addString(int rid) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_dialog_cancle:
			// Cancel clears the inherited TAG field and closes without calling the callback.
			TAG = null;
			dismiss();
			break;
		default:
			// callback must be non-null whenever option buttons exist; the value passed is the
			// button's label, which is the original text.
			if (bts.contains(v)) {
				dismiss();
				callback.dialogClickCallBack(((Button) v).getText()
						.toString());
			}
			break;
		}
	}

	public interface DialogCallBack {
		void dialogClickCallBack(String value);
	}

	/**
	 * After clearing, buttons already in the layout stay visible but no longer trigger the
	 * callback, since onClick checks for them in bts.
	 */
	public void clearData() {
		bts.clear();
	}
}
