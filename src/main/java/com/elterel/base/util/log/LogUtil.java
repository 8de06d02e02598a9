/*
 * Routes all logging through one shared Logger and gives callers static methods for the info,
 * debug, warn and error levels. Each level has a String-tag form and an Object form, which derives
 * the tag from the object's class and then calls the String form. Warnings longer than 1000
 * characters are split into several consecutive log calls. printRequestXml logs a multi-line text
 * one line at a time at warn level.
 */
package com.elterel.base.util.log;

import com.elterel.base.BaseConfig;
import com.elterel.base.util.StringUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;

/**
 * @FileName: LogUtil.java
 */
public class LogUtil {

	/**
	 * Built when the class loads, so the first LogUtil call starts the Logger's writer thread and
	 * fixes its log file name.
	 */
	private static final Logger logger = new Logger();

	public static void i(String tag, String msg) {
		logger.i(tag, msg);
	}

	public static void i(Object obj, String msg) {
		String tag = getTag(obj);
		i(tag, msg);
	}

	public static void d(String tag, String msg) {
		logger.d(tag, msg);
	}

	public static void d(Object obj, String msg) {
		String tag = getTag(obj);
		d(tag, msg);
	}

	public static void w(Object obj, String msg) {
		String tag = getTag(obj);
		w(tag, msg);
	}

	public static void e(String tag, String msg) {
		logger.e(tag, msg);
	}

	public static void e(Object obj, String msg) {
		String tag = getTag(obj);
		e(tag, msg);
	}

	/**
	 * obj must be non-null, or getClass throws; getSimpleName is empty for anonymous classes, so
	 * the fallback takes "a.b.Outer$1", keeps "Outer$1", then "Outer".
	 */
	private static String getTag(Object obj) {
		String tag = obj.getClass().getSimpleName();
		if (StringUtil.isEmpty(tag)) {
			String[] arr = obj.getClass().getName().split("\\.");
			tag = arr[arr.length - 1].split("\\$")[0];
		}
		return tag;
	}

	public static void printRequestXml(String xmlResponse) {
		// Returns before reading when output is off; the per-line Logger calls would check the
		// same flag again.
		if (!BaseConfig.IS_LOG_OUT)
			return;

		BufferedReader br = null;
		try {
			br = new BufferedReader(new StringReader(xmlResponse));
			String str = "";
			while ((str = br.readLine()) != null) {
				LogUtil.w("request xml:", "request xml:" + str);
			}
		} catch (IOException e1) {
			e("LOG_TAG", e1.toString());
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
				}
			}
		}
	}

	public static void w(String tag, String msg) {
		// Exactly 1000 characters still goes out as a single call.
		if (msg.length() <= 1000) {
			logger.w(tag, msg);
		} else {
			int index = 0;
			// A 2500-character message gives the chunks [0,1000), [1000,2000) and [2000,2500),
			// with end clamped to the length.
			while (index * 1000 < msg.length()) {
				int start = index * 1000;
				index++;
				int end = index * 1000 > msg.length() ? msg.length()
						: index * 1000;
				logger.w(tag, msg.substring(start, end));
			}
		}

	}
}
