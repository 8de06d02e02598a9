/*
 * Maps four action strings to three reactions: a toast for a tap on a running download, the
 * installer for either completion action, and a toast with the error text on failure. Any other
 * action is ignored.
 */
package com.elterel.base.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elterel.base.util.CustomToast;
import com.elterel.base.util.StringUtil;
import com.elterel.base.util.SystemManage;

/**
 * Receives the download notification's taps (DownloadNotifier) and DownLoadService's complete and
 * error broadcasts. A finished download (extra download_filepath) is handed to the installer.
 */
public class DownloadReceiver extends BroadcastReceiver {

	public static final String ACTION_NOTIFY_LOADING = "elterel.download.action.notify_loading";
	public static final String ACTION_NOTIFY_COMPLETE = "elterel.download.action.notify_complete";
	public static final String ACTION_COMPLETE = "elterel.download.action.complete";
	public static final String ACTION_ERROR = "elterel.download.action.error";

	public DownloadReceiver() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (ACTION_NOTIFY_LOADING.equals(action)) {
			CustomToast.shortShow("正在下载");
		} else if (ACTION_NOTIFY_COMPLETE.equals(action) || ACTION_COMPLETE.equals(action)) {
			// Both the notification tap and the service broadcast install the same way; the path
			// comes from the download_filepath extra and is null if the sender left it out.
			SystemManage.installPackageViaIntent(context, intent.getStringExtra("download_filepath"));
		} else if (ACTION_ERROR.equals(action)) {
			String message = intent.getStringExtra("extra_error_msg");
			// The fixed message is used when extra_error_msg is missing or empty.
			CustomToast.shortShow(StringUtil.isEmpty(message) ? "下载异常" : message);
		}
	}
}
