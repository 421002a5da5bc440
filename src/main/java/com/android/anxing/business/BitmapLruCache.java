/*
 * Volley's ImageLoader stores and looks up decoded bitmaps by its cache key through putBitmap and
 * getBitmap. LruCache evicts the least recently used entries once the total passes maxSize.
 */
package com.android.anxing.business;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Volley's in-memory image cache: keeps the most recently used bitmaps up to maxSize bytes in all.
 */
public class BitmapLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

	public BitmapLruCache(int maxSize) {
		super(maxSize);
	}

	@Override
	protected int sizeOf(String key, Bitmap bitmap) {
		// Counts each entry by its pixel bytes, so maxSize is a byte budget; for example, a
		// 100×100 ARGB_8888 bitmap weighs 40000 bytes.
		return bitmap.getByteCount();
	}

	@Override
	public Bitmap getBitmap(String url) {
		return get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		put(url, bitmap);
	}
}
