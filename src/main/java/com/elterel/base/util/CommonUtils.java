package com.elterel.base.util;

import android.util.DisplayMetrics;

import com.elterel.base.FinApplication;

/**
 * 通用工具类
 */
public class CommonUtils {

	/**
	 * @return the screen metrics of the application context
	 */
	public static DisplayMetrics getDisplayMetrics() {
		return FinApplication.getContext().getResources().getDisplayMetrics();
	}
}
