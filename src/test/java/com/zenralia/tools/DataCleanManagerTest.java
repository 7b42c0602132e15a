package com.zenralia.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class DataCleanManagerTest {

	@Test
	public void measuresNestedCacheAndClearsItToZero() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		File dir = new File(context.getCacheDir(), "images");
		dir.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(dir, "a.jpg"));
		out.write(new byte[3 * 1024]);
		out.close();
		assertEquals("3.00KB", DataCleanManager.getTotalCacheSize(context));

		DataCleanManager.clearAllCache(context);
		// the same text ActSetting shows after clearing
		assertEquals("0Kb", DataCleanManager.getTotalCacheSize(context));
		assertTrue(context.getCacheDir().isDirectory());
	}
}
