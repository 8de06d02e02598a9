package com.elterel.base.util;

import java.util.Random;
import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public class StringUtil {

	/** 中国大陆手机号: 11 digits starting with 13-19. */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
	private static final Pattern BLANK = Pattern.compile("\\s");
	private static final Pattern NUMBER = Pattern.compile("^\\d+$");
	private static final Random RANDOM = new Random();

	/**
	 * @return true for null and ""
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	/**
	 * 是否为手机号码
	 */
	public static boolean isMobileNO(String mobile) {
		return mobile != null && MOBILE.matcher(mobile).matches();
	}

	/**
	 * 是否包含空白字符
	 */
	public static boolean hasBlank(String str) {
		return str != null && BLANK.matcher(str).find();
	}

	/**
	 * @return true when the text is one or more digits only
	 */
	public static boolean isNumber(String str) {
		return str != null && NUMBER.matcher(str).matches();
	}

	/**
	 * Integer part of a numeric text, e.g. "3", "3.0" and "3.7" give 3; 0 when the text is empty
	 * or not a number.
	 */
	public static int getInteger(String str) {
		if (isEmpty(str)) return 0;
		try {
			return (int) Double.parseDouble(str.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * @return the text, or "" for null
	 */
	public static String getDisplayText(String str) {
		return str == null ? "" : str;
	}

	/**
	 * @return a text of count random digits
	 */
	public static String getRandomNumbers(int count) {
		StringBuilder sb = new StringBuilder(count);
		for (int i = 0; i < count; i++) {
			sb.append(RANDOM.nextInt(10));
		}
		return sb.toString();
	}
}
