/*
 * Log wrapper: i forwards to Log.i only while the public static isDebug flag is set.
 */
package com.zenralia.common;

import android.util.Log;

/**
 * 日志工具类，isDebug 为 false 时不输出
 */
public class L {

	public static boolean isDebug = true;

	public static void i(String tag, String msg) {
		if (isDebug)
			Log.i(tag, msg);
	}
}
