/*
 * Measures and empties the app's internal cache directory and, when external storage is mounted,
 * the external one. Both public methods walk the trees with the same recursive helpers, and the
 * total size is turned into a two-decimal string with a unit.
 */
package com.zenralia.tools;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存大小与清除（内部缓存目录与外部缓存目录）
 */
public class DataCleanManager {

	public static String getTotalCacheSize(Context context) throws Exception {
		long cacheSize = getFolderSize(context.getCacheDir());
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// getExternalCacheDir can return null; getFolderSize counts that as 0.
			cacheSize += getFolderSize(context.getExternalCacheDir());
		}
		return getFormatSize(cacheSize);
	}

	public static void clearAllCache(Context context) {
		deleteDir(context.getCacheDir());
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			deleteDir(context.getExternalCacheDir());
		}
	}

	/** 删除目录里的内容，目录本身保留 */
	private static void deleteDir(File dir) {
		if (dir == null || !dir.isDirectory())
			return;
		File[] files = dir.listFiles();
		if (files == null)
			return;
		// Children are emptied before their own delete, since File.delete fails on a non-empty
		// directory; a failed delete is ignored.
		for (File f : files) {
			if (f.isDirectory())
				deleteDir(f);
			f.delete();
		}
	}

	private static long getFolderSize(File file) {
		long size = 0;
		if (file == null)
			return 0;
		File[] files = file.listFiles();
		// listFiles returns null for a plain file or an unreadable path, so the size falls back to
		// the file's own length, or 0 if it is not a file.
		if (files == null)
			return file.isFile() ? file.length() : 0;
		for (File f : files) {
			size += f.isDirectory() ? getFolderSize(f) : f.length();
		}
		return size;
	}

	/** 格式化单位，如 0Kb、12.5KB、3.2MB */
	private static String getFormatSize(double size) {
		double kiloByte = size / 1024;
		// Anything under 1024 bytes reports "0Kb"; otherwise each step divides by 1024, e.g. 12800
		// bytes gives 12.5 and "12.50KB".
		if (kiloByte < 1) {
			return "0Kb";
		}
		double megaByte = kiloByte / 1024;
		if (megaByte < 1) {
			return scale(kiloByte) + "KB";
		}
		double gigaByte = megaByte / 1024;
		if (gigaByte < 1) {
			return scale(megaByte) + "MB";
		}
		double teraBytes = gigaByte / 1024;
		if (teraBytes < 1) {
			return scale(gigaByte) + "GB";
		}
		return scale(teraBytes) + "TB";
	}

	private static String scale(double value) {
		// Always two decimals, with half rounding up; toPlainString avoids exponent notation.
		return BigDecimal.valueOf(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
	}
}
