/*
 * Reads display metrics from the application's resources, so no activity or window is needed; each
 * call builds a new array.
 */
package com.android.anxing.utils;

import android.util.DisplayMetrics;

import com.android.anxing.base.BaseApplication;

/**
 * System helpers. For the window's width set at start, see UIUtil.windowWidth.
 */
public class SystemUtils {

	/** The screen's current size in pixels: { width, height }. */
	public static int[] getResolution() {
		DisplayMetrics dm = BaseApplication.getInstance().getResources().getDisplayMetrics();
		return new int[] { dm.widthPixels, dm.heightPixels };
	}
}
