/*
 * Static helpers with no shared state. One gives the image folder, one finds a picked image's file
 * path through the media store, and one writes bytes to a file.
 */
package com.android.anxing.utils;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File helpers. Images are kept under the external "livehome" folder, which SettingActivity counts
 * and cleans as the app's cache.
 */
public class FileUtils {

	private static final String TAG = "FileUtils";

	/** The image folder, made when missing; the path ends with '/'. */
	public static String getImageDir() {
		File dir = new File(Environment.getExternalStorageDirectory(), "livehome/image");
		if (!dir.exists()) {
			// The path is returned whether or not mkdirs succeeded. Callers append a file name to
			// it, e.g. getImageDir() + "head.jpg".
			dir.mkdirs();
		}
		return dir.getAbsolutePath() + "/";
	}

	/**
	 * The file path behind a picked image: a file URI's own path, or the media store's data
	 * column for a content or media-document URI. null when none is found.
	 */
	public static String getPhotoPath(Activity activity, Uri uri) {
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		String selection = null;
		String[] args = null;
		// Document URIs are always looked up in the external images table by the id after the last
		// ':'; an id with no ':' is used whole.
		if (DocumentsContract.isDocumentUri(activity, uri)) {
			// A media document's id is "type:id", e.g. "image:42".
			String[] split = DocumentsContract.getDocumentId(uri).split(":");
			uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			selection = MediaStore.Images.Media._ID + "=?";
			args = new String[] { split[split.length - 1] };
		}
		// Only one column is asked for, so column 0 of the first row is the data path; an empty
		// result gives null.
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = activity.getContentResolver().query(uri, projection, selection, args, null);
		if (cursor == null) {
			return null;
		}
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	/** Writes the stream's bytes to path, making its folder when missing; false when that fails. */
	public static boolean writeBitMapToFile(ByteArrayOutputStream stream, String path) {
		File file = new File(path);
		if (file.getParentFile() != null) {
			// mkdirs makes any missing parent folders; if that fails, it shows up as the
			// FileOutputStream error below.
			file.getParentFile().mkdirs();
		}
		FileOutputStream out = null;
		try {
			// FileOutputStream creates the file or truncates an existing one, so the stream's
			// bytes replace whatever was there.
			out = new FileOutputStream(file);
			stream.writeTo(out);
			return true;
		} catch (IOException e) {
			LogUtils.e(TAG, "write " + path + " failed: " + e);
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
