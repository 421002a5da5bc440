/*
 * Shows toasts against the application context and keeps one shared Toast, so each call cancels
 * the previous toast before showing its own.
 */
package com.android.anxing.utils;

import android.content.Context;
import android.widget.Toast;

import com.android.anxing.base.BaseApplication;

public class ToastUtil {
	private static Toast toast = null;
	/**
	 * Read from BaseApplication when the class loads, so the application instance must exist
	 * before the first toast.
	 */
	private static Context context = BaseApplication.getInstance();

	/*
	 * 藉由Toast 显示出提示的讯息
	 * 
	 * @params message 讯息
	 * 
	 * @params length Toast显示时间的长短
	 */
	public static void showToast(String message, int length) {
		if (toast != null) {
			toast.cancel();
		}
		// Any length other than LENGTH_SHORT, including arbitrary ints, is shown as LENGTH_LONG.
		if (length == Toast.LENGTH_SHORT) {
			toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
		} else {
			toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
		}
		toast.show();
	}

	public static void showToast(int resource, int length) {
		if (toast != null) {
			toast.cancel();
		}
		if (length == Toast.LENGTH_SHORT) {
			toast = Toast.makeText(context, resource, Toast.LENGTH_SHORT);
		} else {
			toast = Toast.makeText(context, resource, Toast.LENGTH_LONG);
		}
		toast.show();
	}
}
