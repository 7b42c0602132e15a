/*
 * Runs a CountDownTimerTool for three seconds at a one-second interval on the main looper and
 * checks the order of the messages it sends.
 */
package com.zenralia.tools;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CountDownTimerToolTest {

	@Test
	public void ticksTheSecondsLeftThenFinishes() {
		final List<String> got = new ArrayList<>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// 0x888 ticks carry the seconds left in arg1, and 0x999 means finished; any other
				// code is recorded as "?" plus the code, so the comparison fails.
				got.add(msg.what == 0x888 ? "tick " + msg.arg1 : msg.what == 0x999 ? "finish" : "?" + msg.what);
			}
		};
		new CountDownTimerTool(handler, 3 * 1000, 1000L).start();
		// Five seconds of looper time covers the three ticks and the finish.
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertEquals(Arrays.asList("tick 3", "tick 2", "tick 1", "finish"), got);
	}
}
