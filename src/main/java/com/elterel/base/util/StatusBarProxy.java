package com.elterel.base.util;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar settings of a window.
 */
public class StatusBarProxy {

	/**
	 * @param immersed true: the content is laid out behind a transparent status bar; false: the
	 *                 content starts below the status bar again
	 */
	public static void setImmersedWindow(Window window, boolean immersed) {
		if (window == null) return;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			View decorView = window.getDecorView();
			int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
			if (immersed) {
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | flags);
				window.setStatusBarColor(Color.TRANSPARENT);
			} else {
				decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~flags);
			}
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			if (immersed) {
				window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			} else {
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			}
		}
	}
}
