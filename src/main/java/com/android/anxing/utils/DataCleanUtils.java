/*
 * Sums sizes and empties folders by walking them depth-first. A file that can't be listed or
 * deleted is passed over and never reported.
 */
package com.android.anxing.utils;

import android.content.Context;

import java.io.File;

/**
 * Measures and cleans the app's cache.
 */
public class DataCleanUtils {

	/** Total bytes of the files under the given files or folders; missing ones count 0. */
	public static long getAllSize(File... files) {
		long size = 0;
		for (File file : files) {
			size += getSize(file);
		}
		return size;
	}

	private static long getSize(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		if (!file.isDirectory()) {
			return file.length();
		}
		long size = 0;
		// listFiles gives null on an I/O error or when access is refused, so such a folder counts
		// as 0.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				size += getSize(child);
			}
		}
		return size;
	}

	/**
	 * Deletes what the app's internal and external cache folders hold, and what each given folder
	 * holds; the folders themselves stay. The user's settings, files and databases are kept.
	 */
	public static void cleanApplicationData(Context context, String... paths) {
		deleteContents(context.getCacheDir());
		deleteContents(context.getExternalCacheDir());
		for (String path : paths) {
			deleteContents(new File(path));
		}
	}

	private static void deleteContents(File dir) {
		if (dir == null) {
			return;
		}
		File[] children = dir.listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			// Children go first, so each folder is empty when delete is called on it. For
			// cache/a/b.txt, b.txt goes first, then a, and cache itself stays.
			deleteContents(child);
			child.delete();
		}
	}
}
