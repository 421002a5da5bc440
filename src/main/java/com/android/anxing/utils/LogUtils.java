/*
 * Thin static wrappers over android.util.Log, one per level, with no filtering of their own.
 */
package com.android.anxing.utils;

import android.util.Log;

/**
 * Writes to Android's log. The one-argument forms log under this class's tag; a null message is
 * logged as "null".
 */
public class LogUtils {

	/**
	 * Tag used by d(msg) and e(msg), the forms that take no tag.
	 */
	private static final String TAG = "LogUtils";

	public static void v(String tag, String msg) {
		Log.v(tag, String.valueOf(msg));
	}

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void d(String msg) {
		d(TAG, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void e(String msg) {
		e(TAG, msg);
	}
}
