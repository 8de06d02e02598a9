package com.elterel.base.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类
 */
public class DateUtil {

	public static final String FORMAT_DATE = "yyyy-MM-dd";
	public static final String FORMAT_YYYYMMDDHHMMSS = "yyyyMMddHHmmss";
	private static final String FORMAT_DATE_TIME = "yyyy-MM-dd HH:mm:ss";

	private static final long MINUTE = 60 * 1000L;
	private static final long HOUR = 60 * MINUTE;

	/**
	 * 当前时间, in the given pattern
	 */
	public static String getCurrent(String pattern) {
		return formatDate(new Date(), pattern);
	}

	/**
	 * 当前时间 as yyyy-MM-dd HH:mm:ss
	 */
	public static String getCurrentTime() {
		return getCurrent(FORMAT_DATE_TIME);
	}

	/**
	 * 当前日期 as yyyy-MM-dd
	 */
	public static String getCurrentDate() {
		return getCurrent(FORMAT_DATE);
	}

	public static String formatDate(Date date, String pattern) {
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
	}

	/**
	 * @return the date, or null when the text does not match the pattern
	 */
	public static Date parseString(String text, String pattern) {
		if (StringUtil.isEmpty(text)) return null;
		try {
			return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * @return true when date1 is earlier than date2, both in the pattern; false when either
	 * cannot be parsed
	 */
	public static boolean isBefore(String date1, String date2, String pattern) {
		Date d1 = parseString(date1, pattern);
		Date d2 = parseString(date2, pattern);
		return d1 != null && d2 != null && d1.before(d2);
	}

	/**
	 * @param date a text starting with the year (yyyy-MM-dd...)
	 * @return true when that year is the current year
	 */
	public static boolean isThisYear(String date) {
		if (date == null || date.length() < 4) return false;
		return date.substring(0, 4).equals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)));
	}

	/**
	 * @return the day of the month, e.g. "5"
	 */
	public static String getDayString(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
	}

	/**
	 * @return the month number, e.g. "12" for December
	 */
	public static String getMonthString(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return String.valueOf(calendar.get(Calendar.MONTH) + 1);
	}

	/**
	 * Time of a message relative to now: 刚刚, n分钟前, n小时前 (same day), 昨天 HH:mm,
	 * MM-dd HH:mm within this year, otherwise yyyy-MM-dd.
	 *
	 * @param timestamp epoch milliseconds
	 */
	public static String getDescriptionTimeFromTimestamp(long timestamp) {
		long now = System.currentTimeMillis();
		long diff = now - timestamp;
		if (diff < MINUTE) {
			return "刚刚";
		}
		Calendar today = Calendar.getInstance();
		today.setTimeInMillis(now);
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);
		long startOfToday = today.getTimeInMillis();
		Date date = new Date(timestamp);
		if (timestamp >= startOfToday) {
			if (diff < HOUR) {
				return diff / MINUTE + "分钟前";
			}
			return diff / HOUR + "小时前";
		}
		today.add(Calendar.DAY_OF_MONTH, -1);
		if (timestamp >= today.getTimeInMillis()) {
			return "昨天 " + formatDate(date, "HH:mm");
		}
		if (isThisYear(formatDate(date, FORMAT_DATE))) {
			return formatDate(date, "MM-dd HH:mm");
		}
		return formatDate(date, FORMAT_DATE);
	}
}
