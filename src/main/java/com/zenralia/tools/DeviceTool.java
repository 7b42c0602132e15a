/*
 * Reads display, status bar, location, package and build facts. The methods without a Context use
 * ZenraliaApp.getInstance(), so the application object must exist before they are called. Each
 * call queries the system again; nothing is cached.
 */
package com.zenralia.tools;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.location.LocationManager;
import android.os.Build;

import com.zenralia.common.ZenraliaApp;

import java.util.Locale;

/**
 * 设备信息工具类；不带 Context 的方法用应用的 Context
 */
public class DeviceTool {

	/** 屏幕宽度（像素） */
	public static int getWindowWidth() {
		// Metrics of the current configuration, so the value changes with rotation.
		return ZenraliaApp.getInstance().getResources().getDisplayMetrics().widthPixels;
	}

	/** 屏幕高度（像素） */
	public static int getWindowHeigh() {
		return ZenraliaApp.getInstance().getResources().getDisplayMetrics().heightPixels;
	}

	/** 系统定义的状态栏高度，布局完成前也可用 */
	public static int getSystemStatusBarHeight(Context context) {
		// Looks up the framework dimen by name; returns 0 if the resource id is not found.
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
	}

	/** 窗口可见区域的顶部，即实际的状态栏高度；取不到时用系统定义的高度 */
	public static int getStatusbarHeigh(Activity activity) {
		Rect frame = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		// frame.top is 0 before the window is laid out, in which case the framework dimen is used.
		return frame.top > 0 ? frame.top : getSystemStatusBarHeight(activity);
	}

	/** GPS 或网络定位是否打开 */
	public static boolean isGPSOPen(Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (lm == null)
			return false;
		// True when either provider is enabled, so network-only location also counts as open.
		return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
				|| lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	}

	/** 逐个判断包名对应的应用是否安装，结果与 packageNames 顺序一致 */
	public static boolean[] isAvailable(Context context, String[] packageNames) {
		PackageManager pm = context.getPackageManager();
		boolean[] ret = new boolean[packageNames.length];
		for (int i = 0; i < packageNames.length; i++) {
			try {
				// Only the exception matters here; a found package gives true. Duplicate names are
				// checked separately and get the same answer.
				pm.getPackageInfo(packageNames[i], 0);
				ret[i] = true;
			} catch (PackageManager.NameNotFoundException e) {
				ret[i] = false;
			}
		}
		return ret;
	}

	public static int dp2Px(Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel, e.g. 3 dp at density 1.5 is
		// 4.5 + 0.5 = 5 px.
		return (int) (dp * scale + 0.5f);
	}

	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getModel() {
		return Build.MODEL;
	}

	public static String getLanguage() {
		return Locale.getDefault().getLanguage();
	}

	/** 清单中 application 的 meta-data 值（渠道号），没有时返回 "" */
	public static String getChannelCode(String metaKey) {
		Context context = ZenraliaApp.getInstance();
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			if (ai.metaData != null) {
				// Any meta-data type is accepted and returned through toString, so an integer
				// value comes back as its digits.
				Object value = ai.metaData.get(metaKey);
				if (value != null)
					return value.toString();
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}
}
