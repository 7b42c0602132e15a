/*
 * Converts between timestamps, dates and display strings: elapsed-time differences, chat and feed
 * time labels, fixed-pattern formatting, birth-date defaults and age. Label text comes from string
 * resources, read either through the static application context or through a context passed in.
 * The two shared formatters are held per thread. The other methods build a fresh SimpleDateFormat
 * on each call.
 */
package com.zenralia.tools;

import android.annotation.SuppressLint;
import android.content.Context;

import com.zenralia.R;
import com.zenralia.common.ZenraliaApp;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * 时间工具类
 * 
 */
public class DateTool {

	/**
	 * Set when the class loads, so ZenraliaApp's instance must exist before DateTool is first
	 * touched.
	 */
	private static Context context = ZenraliaApp.getInstance().getApplicationContext();

	/**
	 * SimpleDateFormat keeps mutable state, so each thread gets its own instance on its first get.
	 * D_T_FORMAT is declared further down, but it is a compile-time constant and is already set
	 * when this runs.
	 */
	private static final ThreadLocal<SimpleDateFormat> dateTimeFormat = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat(D_T_FORMAT);
		}
	};

	private static final ThreadLocal<SimpleDateFormat> yearFormat = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat(YEAR);
		}
	};

	/**
	 * 系统当前时间
	 * 
	 * @return
	 */
	public static long getCurrentTime() {
		return System.currentTimeMillis();
	}

	/**
	 * 相差月数
	 * 
	 */
	public static int differMonth(String oldYear, String oldMonth, String newYear, String newMonth) {
		// Counts calendar months only; for example, month 11 of one year to month 2 of the next
		// gives 12 minus 9, which is 3. Non-numeric text throws NumberFormatException.
		return (Integer.parseInt(newYear) - Integer.parseInt(oldYear)) * 12
				+ (Integer.parseInt(newMonth) - Integer.parseInt(oldMonth));
	}

	/**
	 * 相差分钟数
	 * 
	 */
	public static int differMinute(Date d1, Date d2) {
		if (d1 != null && d2 != null) {
			Calendar cal = Calendar.getInstance();
			cal.setTime(d1);
			long time1 = cal.getTimeInMillis();
			cal.setTime(d2);
			long time2 = cal.getTimeInMillis();
			// The result is d1 minus d2, truncated toward zero, so it is negative when d1 is
			// earlier; for example, a 90-second gap gives 1. If either date is null the result is
			// 0.
			return (int) ((time1 - time2) / (60 * 1000));
		} else {
			return 0;
		}
	}

	/**
	 * 相差秒钟数
	 * 
	 */
	public static int differSecond(Date d1, Date d2) {
		if (d1 != null && d2 != null) {
			Calendar cal = Calendar.getInstance();
			cal.setTime(d1);
			long time1 = cal.getTimeInMillis();
			cal.setTime(d2);
			long time2 = cal.getTimeInMillis();
			// Same rule as differMinute but in seconds; for example, 2500 ms gives 2.
			return (int) ((time1 - time2) / 1000);
		} else {
			return 0;
		}
	}

	/**
	 * 聊天时间显示，time单位为秒
	 */
	@SuppressLint("SimpleDateFormat")
	public static String chattingTime(Context context, long time) {
		String prefix = "";
		// The input is in seconds, so it is scaled to milliseconds before use.
		time = time * 1000;
		SimpleDateFormat formatter;
		Calendar cal = new GregorianCalendar();
		Calendar calNow = new GregorianCalendar();
		cal.setTimeInMillis(time);
		calNow.setTime(new Date());

		int calY = cal.get(Calendar.YEAR);
		int calM = cal.get(Calendar.MONTH);
		int calD = cal.get(Calendar.DAY_OF_MONTH);

		int calYN = calNow.get(Calendar.YEAR);
		int calMN = calNow.get(Calendar.MONTH);
		int calDN = calNow.get(Calendar.DAY_OF_MONTH);

		// Once year and month match, only the day of month is compared, so yesterday is recognised
		// only within one month. On the 1st, a time from the last day of the previous month gets
		// the full date pattern. A gap of exactly one day gets the yesterday prefix.
		if (calYN != calY || calMN != calM || (calDN - calD) > 1) {
			formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
		} else if (calDN - calD == 1) {
			prefix = context.getResources().getString(R.string.date_yesterday) + " ";
			formatter = new SimpleDateFormat("HH:mm", Locale.getDefault());
		} else {
			formatter = new SimpleDateFormat("HH:mm", Locale.getDefault());
		}
		return prefix + formatter.format(time);
	}

	/**
	 * 判断给定时间是否为今年
	 * 
	 * @param sdate
	 * @return boolean
	 */
	public static boolean isYear(long sdate) {
		boolean b = false;
		Date time = new Date(sdate);
		Date today = new Date();
		if (time != null) {
			String nowDate = yearFormat.get().format(today);
			String timeDate = yearFormat.get().format(time);
			if (nowDate.equals(timeDate)) {
				b = true;
			}
		}
		return b;
	}

	/**
	 * 将字符串转位日期类型
	 * 
	 * @param sdate
	 * @return
	 */
	public static Date toDate(String sdate) {
		Date date = null;
		try {
			// Expects the full yyyy-MM-dd HH:mm:ss form; text that fails to parse yields null, so
			// callers must check for it.
			date = dateTimeFormat.get().parse(sdate);
		} catch (ParseException e) {
		}
		return date;
	}

	/**
	 * 转换时间
	 */
	public static String formatTimeSensitive(long time) {
		String result = null;

		Calendar cal = Calendar.getInstance();
		Date curDate = new Date(cal.getTimeInMillis());

		final SimpleDateFormat hSdf = new SimpleDateFormat("H");
		final SimpleDateFormat mSdf = new SimpleDateFormat("m");
		SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		SimpleDateFormat df4 = new SimpleDateFormat("HH:mm");
		SimpleDateFormat df5 = new SimpleDateFormat("MM-dd HH:mm");

		curDate = new Date(curDate.getTime());

		long curT = curDate.getTime();
		long oldT = time;
		int level = TYPE_LEVEL_1;
		// The gap is in whole seconds from now back to time, which is given in milliseconds; a
		// future time gives a negative gap and falls into the first level.
		long minusResult = (curT - oldT) / 1000;

		// Under a minute shows the just text. Under an hour shows minutes, so 150 s gives 2 plus
		// the minute text. Under a day shows hours, so 7200 s gives 2. Under 365 days shows month,
		// day and time, and anything older shows the full date and time.
		if (minusResult < 60) {
			level = TYPE_LEVEL_1;
		} else if (minusResult >= 60 && minusResult < 60 * 60) {
			level = TYPE_LEVEL_2;
		} else if (minusResult >= 60 * 60 && minusResult < 24 * 60 * 60) {
			level = TYPE_LEVEL_3;
		} else if (minusResult >= 24 * 60 * 60 && minusResult < 365 * 24 * 60 * 60) {
			level = TYPE_LEVEL_4;
		} else {
			level = TYPE_LEVEL_5;
		}

		switch (level) {
		case TYPE_LEVEL_1:
			result = context.getResources().getString(R.string.just);
			break;
		case TYPE_LEVEL_2:
			result = minusResult / 60 + context.getResources().getString(R.string.minute);
			break;
		case TYPE_LEVEL_3:
			int h = (int) (minusResult / 3600);
			result = h + context.getResources().getString(R.string.hour);
			break;
		case TYPE_LEVEL_4:
			result = df5.format(new Date(time));
			break;
		case TYPE_LEVEL_5:
			result = dfs.format(new Date(time));
			break;
		default:
			break;
		}

		if (result == null) {

			result = context.getResources().getString(R.string.just);
		}

		return result;
	}

	/**
	 * 显示哪一天
	 */
	@SuppressLint("SimpleDateFormat")
	public static String formatToMinute(long time) {

		@SuppressWarnings("unused")

		SimpleDateFormat dfs = new SimpleDateFormat("yyyyMMddHHmmss");

		SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
		return df1.format(new Date(time));
	}

	/**
	 * 转化指定格式的字符窜
	 */
	@SuppressLint("SimpleDateFormat")
	public static String localToMinute(long time) {
		String s = "";

		// DateFormat.format accepts a Number as milliseconds, so the long is boxed and formatted
		// directly.
		SimpleDateFormat df1 = new SimpleDateFormat("yyyy年MM月dd日");

		try {

			s = df1.format(time);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return s;

	}

	/*
	 * 获取标准时间
	 */
	@SuppressLint("SimpleDateFormat")
	public static String detailMinute1(long time) {
		String s = "";

		SimpleDateFormat df1 = new SimpleDateFormat("MM月dd日 HH:mm");
		try {
			s = df1.format(time);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}

	@SuppressLint("SimpleDateFormat")
	public static String formatBirth(Date birth) {
		if (birth == null) {
			// A null birth date yields a fixed default string rather than null.
			return "1994-01-01";
		} else {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			return sdf.format(birth);
		}
	}

	@SuppressLint("SimpleDateFormat")
	public static int formatAge(Date birth) {
		if (birth == null) {
			return 21;
		} else {
			Calendar c1 = Calendar.getInstance();
			c1.setTime(birth);

			Calendar c2 = Calendar.getInstance();
			c2.setTimeInMillis(DateTool.getCurrentTime());
			// Subtracts calendar years only and ignores month and day; for example, someone born
			// in December of one year reads as 1 in January of the next. A null date gives a fixed
			// 21.
			return c2.get(Calendar.YEAR) - c1.get(Calendar.YEAR);
		}
	}

	/**
	 * 获取[年,月,日]
	 * 
	 * @param date
	 * @return 5/21 --> [2014,4,21]
	 */
	public static int[] getYMd(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		int year = cal.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so May gives 4.
		int month = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DAY_OF_MONTH);
		return new int[] { year, month, day };
	}

	// 一天的毫秒数
	private static final long ONE_DAY = 86400000;
	// 日期格式：yyyy-MM-dd
	public static final String D_FORMAT = "yyyy-MM-dd";
	// 日期格式：yyyy-MM-dd HH:mm:ss
	public static final String D_T_FORMAT = "yyyy-MM-dd HH:mm:ss";
	// 时间格式：HH:mm:ss
	public static final String T_FORMAT = "HH:mm:ss";

	// 年份
	public static final String YEAR = "yyyy";
	// 月份
	public static final String MONTH = "MM";
	// 天
	public static final String DAY = "dd";

	/**
	 * Buckets used by formatTimeSensitive, from under a minute (1) up to a year or more (5).
	 */
	public static final int TYPE_LEVEL_1 = 1;
	public static final int TYPE_LEVEL_2 = 2;
	public static final int TYPE_LEVEL_3 = 3;
	public static final int TYPE_LEVEL_4 = 4;
	public static final int TYPE_LEVEL_5 = 5;

}
