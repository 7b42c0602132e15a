package com.zenralia.common;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.zenralia.host.HostImages;
import com.zenralia.tools.AmapLocationTool;

/**
 * Host side (test tree): Robolectric picks "Test" + the manifest's application class. The app's own
 * onCreate runs first (including Fresco.initialize(this)); then Fresco is initialized again with
 * Java replacements of its native memory and decoder, so file:// images really arrive.
 * Each test is a new process of the app, but the JVM keeps static fields: the location tool's
 * singleton (activity, listeners, last fix) starts empty, as it would in a new process.
 */
public class TestZenraliaApp extends ZenraliaApp {
	@Override
	public void onCreate() {
		try {
			for (Field f : AmapLocationTool.class.getDeclaredFields())
				if (Modifier.isStatic(f.getModifiers()) && !f.getType().isPrimitive()) {
					f.setAccessible(true);
					f.set(null, null);
				}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		super.onCreate();
		Fresco.initialize(this, HostImages.config(this));
	}
}
