/*
 * Small UI helpers built on BaseApplication. One converts dp to pixels from the display density.
 * The others get work, such as a toast, onto the main thread from whatever thread calls.
 * windowWidth and windowHeight are plain static fields that other code reads once they are set.
 */
package com.android.anxing.utils;

import android.content.Context;
import android.widget.Toast;

import com.android.anxing.base.BaseApplication;

/**
 * UI helpers. windowWidth and windowHeight are the window's size in pixels, set by BaseApplication
 * at start. post and showToastSafe may be called from any thread: the work runs on the main
 * thread, through BaseApplication's main-thread handler.
 */
public class UIUtil {

	public static int windowWidth;
	public static int windowHeight;

	/** dp to pixels, rounded to the nearest pixel, at the screen's density. */
	public static int dip2px(int dip) {
		float density = BaseApplication.getInstance().getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive results to the nearest pixel: 3 dp at
		// density 1.5 is 4.5, plus 0.5 gives 5.0, cast to 5.
		return (int) (dip * density + 0.5f);
	}

	/** Queues r on the main thread's looper. */
	public static void post(Runnable r) {
		BaseApplication.getMainHandler().post(r);
	}

	/** Shows the toast now on the main thread; from any other thread, posts it there. */
	public static void showToastSafe(final String text, final Context context, final int duration) {
		// On the main thread the toast is shown before this call returns; elsewhere the final
		// parameters are captured so the posted Runnable can use them later.
		if (Thread.currentThread() == BaseApplication.getMainThread()) {
			Toast.makeText(context, text, duration).show();
		} else {
			post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context, text, duration).show();
				}
			});
		}
	}
}
