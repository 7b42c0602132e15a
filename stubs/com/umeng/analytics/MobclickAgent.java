// Stand-in for Umeng analytics (com.umeng.analytics); the served SDK fails bytecode verification on Java 17 and would send usage data to Umeng.
package com.umeng.analytics;

import android.content.Context;

/** Records nothing: the app runs without usage statistics. */
public class MobclickAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void openActivityDurationTrack(boolean enabled) {
	}
}
