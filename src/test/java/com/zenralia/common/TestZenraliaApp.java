package com.zenralia.common;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.zenralia.host.HostImages;

/**
 * Host side (test tree): Robolectric picks "Test" + the manifest's application class. The app's own
 * onCreate runs first (including Fresco.initialize(this)); then Fresco is initialized again with
 * Java replacements of its native memory and decoder, so file:// images really arrive.
 */
public class TestZenraliaApp extends ZenraliaApp {
	@Override
	public void onCreate() {
		super.onCreate();
		Fresco.initialize(this, HostImages.config(this));
	}
}
