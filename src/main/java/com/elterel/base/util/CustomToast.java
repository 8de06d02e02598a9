/*
 * Shows toasts on the application context from any thread. Every public method passes its text and
 * duration to show, which builds the toast at once when already on the main thread, and otherwise
 * posts it to a main-looper handler.
 */
package com.elterel.base.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.elterel.base.FinApplication;

/**
 * Toasts on the application context; safe to call from any thread (shown on the main thread).
 */
public class CustomToast {

	/**
	 * Bound to the main looper when the class loads, so a post from a worker thread runs the toast
	 * on the UI thread.
	 */
	private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

	public static void shortShow(String msg) {
		show(msg, Toast.LENGTH_SHORT);
	}

	public static void shortShow(int resId) {
		show(FinApplication.getContext().getString(resId), Toast.LENGTH_SHORT);
	}

	public static void longShow(String msg) {
		show(msg, Toast.LENGTH_LONG);
	}

	private static void show(final String msg, final int duration) {
		// Toast needs a looper on the calling thread, hence the check.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			Toast.makeText(FinApplication.getContext(), msg, duration).show();
		} else {
			MAIN_HANDLER.post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(FinApplication.getContext(), msg, duration).show();
				}
			});
		}
	}
}
