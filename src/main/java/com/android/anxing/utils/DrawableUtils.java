/*
 * Two static helpers with no shared state: one reads an image through the content resolver, the
 * other encodes bytes already in memory.
 */
package com.android.anxing.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.dorvadex.android.livehome.util.BxS;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Image helpers.
 */
public class DrawableUtils {

	private static final String TAG = "DrawableUtils";

	/** Decodes the image at uri; null when it can't be read or decoded. */
	public static Bitmap getBitmapFromUri(Uri uri, Context context) {
		InputStream in = null;
		try {
			in = context.getContentResolver().openInputStream(uri);
			// decodeStream gives null for data that isn't an image; the finally block closes the
			// stream on every path, returns included.
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			LogUtils.e(TAG, "read " + uri + " failed: " + e);
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/** The stream's bytes in Base64. */
	public static String imageEncodeTobase64(ByteArrayOutputStream stream) {
		return BxS.base64Encoder(stream.toByteArray());
	}
}
