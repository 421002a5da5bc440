/*
 * Time helpers over epoch values; the countdown works in whole seconds.
 */
package com.android.anxing.utils;

import com.dorvadex.android.livehome.util.DATE;

import java.text.ParseException;

/**
 * Date helpers.
 */
public class DateUtil {

	/** "yyyy-MM-dd HH:mm:ss" to epoch milliseconds, read as DATE.getMillisByTimeString reads it. */
	public static long str2Millis(String time) throws ParseException {
		return DATE.getMillisByTimeString(time);
	}

	/**
	 * Where now stands against a period that starts at startSec (epoch seconds) and lasts
	 * durationSec: "now" from its start to its end, both included, "gone" after it, and before it
	 * the time left, e.g. "1天2小时5分钟", or "40秒" under a minute.
	 */
	public static String converTimeWithDay(long startSec, int durationSec) {
		long nowSec = System.currentTimeMillis() / 1000;
		// At exactly start plus duration, now is still inside the period, so "now" is returned,
		// not "gone".
		if (nowSec > startSec + durationSec) {
			return "gone";
		}
		if (nowSec >= startSec) {
			return "now";
		}
		long left = startSec - nowSec;
		// For example, with 93900 seconds left: 86400 gives 1 day, the remaining 7500 gives 2
		// hours, and 93900 % 3600 = 300 gives 5 minutes, so the text is "1天2小时5分钟". Leftover
		// seconds are dropped once a minute or more is left.
		long days = left / (24 * 3600);
		long hours = left % (24 * 3600) / 3600;
		long minutes = left % 3600 / 60;
		StringBuilder text = new StringBuilder();
		if (days > 0) {
			text.append(days).append("天");
		}
		if (hours > 0) {
			text.append(hours).append("小时");
		}
		if (minutes > 0) {
			text.append(minutes).append("分钟");
		}
		if (text.length() == 0) {
			text.append(left).append("秒");
		}
		return text.toString();
	}
}
