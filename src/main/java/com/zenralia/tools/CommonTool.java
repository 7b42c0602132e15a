/*
 * Collects stateless helpers for the UI layer: click throttling, network and version checks, input
 * length checks, number and distance formatting, soft keyboard control, and mapping a numeric
 * score to stars and colours. The only mutable shared state is lastClickTime, which
 * isFastDoubleClick uses across all callers. toDistanceOne is the formatter behind
 * AmapLocationTool.getKMDistance and builds its text with doubleO and doubleOne.
 */
package com.zenralia.tools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.zenralia.R;
import com.zenralia.common.L;
import com.zenralia.common.ZenraliaApp;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 通用方法工具类
 */
public class CommonTool {
	public static Context getContext() {
		return ZenraliaApp.getInstance();
	}

	/**
	 * One timestamp for the whole app, so a click accepted anywhere blocks clicks elsewhere for
	 * the given duration.
	 */
	private static long lastClickTime;

	public final static long FAST_DOUBLE_CLICK_1 = 256;
	public final static long FAST_DOUBLE_CLICK_0 = 512;

	/**
	 * 判断是否为连续快速点击
	 * 
	 * @param duration
	 * @return
	 */
	public static boolean isFastDoubleClick(long duration) {
		long time = System.currentTimeMillis();
		// A rejected click leaves lastClickTime unchanged, so timing runs from the last accepted
		// click. For example, with a click accepted at 1000 and duration 256, a click at 1200 is
		// rejected and one at 1300 is accepted.
		if (time - lastClickTime < duration) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	/**
	 * 检测网络状态是否可用
	 * @param context
	 * @return
	 */
	public static boolean isNetworkAvailable(Context context) {
		boolean result = false;
		ConnectivityManager cManager;
		cManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		if (null != cManager){

			NetworkInfo info = cManager.getActiveNetworkInfo();
			if (null != info && info.isAvailable()){
				result = true;
			}
		}
		
		return result;
	}
	
	/**
	 * 获取网络类型名称
	 */
	public static String getNetworkTypeName(Context context) {
		String typeName = "";
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Returns the empty string when there is no active network.
		if (cm.getActiveNetworkInfo() != null){
			typeName = cm.getActiveNetworkInfo().getTypeName();
		}

		return typeName;
	}

	
	/**
	 * 获取版本号
	 * 
	 * @param context
	 * @return
	 */
	public static String getVersion(Context context) {
		// The value stays 1.0 only when the package lookup throws NameNotFoundException.
		String version = "1.0";
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			version = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}
	/**
	 * 获取版本号
	 * 
	 * @param context
	 * @return
	 */
	public static int getVer(Context context) {
		// Packs up to three dotted numbers into one int, with missing parts counting as 0; for
		// example, 1.2.3 gives 10203 and 1.0 gives 10000. Every part must be numeric, there may be
		// at most three, and each should stay below 100 for the packed order to hold.
		String[] svers = getVersion(context).split("\\.");
		int[] vers = new int[3];
		for (int i = 0; i < svers.length; i++) {
			vers[i] = Integer.parseInt(svers[i]);
		}
		return vers[0] * 10000 + vers[1] * 100 + vers[2];
		
	}
	/**
	 * 匹配手机号码:暂时只判断位数
	 * @param string
	 * @return
	 */
	public static boolean isMobile(String string) {
		boolean pass = false;
		if (TextUtils.isEmpty(string)){
			return pass;
		}
		// Accepts any string of seven or more characters; null or empty gives false.
		pass =  string.length() > 6;
		
		return pass;
	}

	/**
	 * 匹配密码长度
	 * @param string
	 * @return
	 */
	public static boolean isPasswLength(String string) {
		boolean pass = false;
		if (TextUtils.isEmpty(string)){
			return pass;
		}
		// Both bounds are inclusive, so 6 to 18 characters pass.
		pass =  (string.length() >= 6&&string.length() <= 18);
		return pass;
	}

	
	
	public static void log(String s){
		L.i("debug log", s);
	}

	/**
	 * 距离格式化
	 * 
	 * @param distance单位：千米
	 */
	public static String toDistanceOne(double distance) {
		String distanceStr;
		// The distance is in kilometres. Below 0.1 shows the nearby text (0.08 does), below 1
		// shows whole metres (0.35 gives 350m), and anything else shows one decimal with km (12.34
		// gives 12.3km).
		if (distance < 0.1)
			distanceStr = getContext().getResources().getString(R.string.nearby);
		else if (distance < 1)
			distanceStr = doubleO(distance * 1000) + "m";
		else
			distanceStr = doubleOne(distance) + "km";
		return distanceStr;
	}

	/**
	 * 保留2位小数点
	 * 
	 * @param value
	 * @return
	 */
	public static String doubleTwo(double value) {
		// The # pattern drops a leading zero, so 0.5 gives .50, whereas doubleT gives 0.50.
		DecimalFormat df = new DecimalFormat("#.00");
		return df.format(value);
	}

	/**
	 * 保留2位小数点
	 * 
	 * @param value
	 * @return
	 */
	public static String doubleT(double value) {
		DecimalFormat df = new DecimalFormat("0.00");
		return df.format(value);
	}
	
	/**
	 * 取整，不保留小数
	 * 
	 * @param value
	 * @return
	 */
	public static String doubleO(double value) {
		DecimalFormat df = new DecimalFormat("0");
		return df.format(value);
	}
	
	/**
	 * 保留1位小数点，区间值零不保留
	 * 
	 * @param value
	 * @return
	 */
	public static String doubleOne(double value) {
		DecimalFormat df = new DecimalFormat("#.0");
		return df.format(value);
	}

	/**
	 * 保留1位小数点，四舍五入
	 * 
	 * @param value
	 * @return
	 */
	public static double getDoubleOne(double value) {
		// new BigDecimal takes the exact binary value of the double before rounding half up; for
		// example, 2.25 is exact and gives 2.3.
		return new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
	}


	

	public static void edtFocusable(EditText editText) {
		// Focus is requested before showSoftInput so that the keyboard opens for this field.
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();
		InputMethodManager inputManager = (InputMethodManager) editText.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(editText, 0);
	}

	public static void hideSoftInput(View view) {
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static void showSoftInput(View view) {
		InputMethodManager inputManager = (InputMethodManager) view.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(view, 0);
	}

	/**
	 * 五档评分
	 * 
	 * @return
	 */
	public static double getStar(double score) {
		// Maps a score to half steps from 2 to 5, and each bound is exclusive; for example, 6.3
		// gives 3.5 and 9.3 gives 5.
		if (score < 4.2)
			return 2;
		else if (score < 5.3)
			return 2.5;
		else if (score < 6.3)
			return 3;
		else if (score < 7.3)
			return 3.5;
		else if (score < 8.3)
			return 4;
		else if (score < 9.3)
			return 4.5;
		else
			return 5;
	}
	
	/**
	 * 获得颜色
	 * 
	 * @return
	 */
	public static int getGradeTvColor(Context context, double score) {
		Resources resources = context.getResources();
		// Starts from the top colour and overrides it for lower bands; for example, 7.0 falls
		// under 7.3 and gets ragting_color_4, while 8.0 keeps ragting_color_5.
		int color = resources.getColor(R.color.ragting_color_5);
		if (score < 4.2)
			color = resources.getColor(R.color.ragting_color_2);
		else if (score < 6.3)
			color = resources.getColor(R.color.ragting_color_3);
		else if (score < 7.3)
			color = resources.getColor(R.color.ragting_color_4);
		return color;
	}
	
	
}
