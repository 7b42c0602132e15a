/*
 * Rounds grades to one decimal and builds the grade text and the time-range text.
 */
package com.zenralia.tools;

import java.math.BigDecimal;

/**
 * 分值与文字工具类
 */
public class StringTool {

	/** 分值保留一位小数（四舍五入），0 仍为 0 */
	public static double getGrade(double grade) {
		// BigDecimal.valueOf uses the double's shortest decimal form, so 8.45 becomes 8.5 and 8.44
		// becomes 8.4.
		return BigDecimal.valueOf(grade).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/** 一位小数的分值文字，如 8.5 */
	public static String getGradeStr(double grade) {
		return String.valueOf(getGrade(grade));
	}

	/** 热门照片的时间范围文字，跟在距离后面，如 "500-1000 米 一周内最美" */
	public static String getPopularScrollTv(int days) {
		if (days <= 0)
			return "";
		if (days == 1)
			return " 一天";
		if (days == 7)
			return " 一周";
		if (days == 30)
			return " 一个月";
		if (days == 365)
			return " 一年";
		// The leading space joins the result to the text before it; e.g. 3 gives " 3 天", while
		// zero or a negative value gives "".
		return " " + days + " 天";
	}
}
