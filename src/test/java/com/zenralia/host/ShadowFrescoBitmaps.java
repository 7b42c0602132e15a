package com.zenralia.host;

import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host side (test tree): Java replacement of Fresco's native com.facebook.imagepipeline.nativecode.Bitmaps
 * (postprocessors copy the decoded bitmap through it). Registered in robolectric.properties.
 */
@Implements(className = "com.facebook.imagepipeline.nativecode.Bitmaps", isInAndroidSdk = false)
public class ShadowFrescoBitmaps {

	@Implementation
	protected static void __staticInitializer__() {
	}

	@Implementation
	protected static void copyBitmap(Bitmap dest, Bitmap src) {
		int[] pixels = new int[src.getWidth() * src.getHeight()];
		src.getPixels(pixels, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());
		dest.setPixels(pixels, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());
	}

	@Implementation
	protected static void reconfigureBitmap(Bitmap bitmap, int width, int height,
			Bitmap.Config config) {
		bitmap.reconfigure(width, height, config);
	}
}
