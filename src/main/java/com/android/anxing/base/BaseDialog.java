/*
 * Dialog base whose onCreate removes the title and stops outside touches from dismissing it; it
 * keeps the context, a free TAG object, and an empty onClick for subclasses.
 */
package com.android.anxing.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

/**
 * description: 提供基本的Dialog类
 */
public class BaseDialog extends Dialog implements View.OnClickListener{
	protected Object TAG;
	protected Context context;

	public BaseDialog(Context context) {
		this(context, 0);
	}

	public BaseDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCanceledOnTouchOutside(false);
		// Must precede any content, so subclasses call setContentView only after super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
	@Override
	public void onClick(View v) {
	}

	public void setTAG(Object TAG) {
		this.TAG = TAG;
	}

	public Object getTAG() {
		return TAG;
	}

}
