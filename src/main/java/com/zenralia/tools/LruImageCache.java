/*
 * Keeps bitmaps in an LRU map bounded by bytes rather than entry count. The least recently used
 * entries are evicted once the total passes one eighth of the heap limit.
 */
package com.zenralia.tools;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 内存图片缓存，容量为最大内存的 1/8，按字节计
 */
public class LruImageCache {

	private LruCache<String, Bitmap> mMemoryCache;

	public LruImageCache() {
		// With a 64 MB heap limit the cache holds 8 MB.
		int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
		mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// Must be in the same unit as the capacity, which is bytes.
				return bitmap.getRowBytes() * bitmap.getHeight();
			}
		};
	}

	public Bitmap getBitmap(String key) {
		// LruCache rejects null keys, so null is answered here.
		return key == null ? null : mMemoryCache.get(key);
	}

	public void putBitmap(String key, Bitmap bitmap) {
		if (key != null && bitmap != null)
			mMemoryCache.put(key, bitmap);
	}
}
