/*
 * Shows one download notification per fileid, using fileid.hashCode() as both the notification id
 * and the PendingIntent request code, with a custom view for icon, text, percentage and bar. The
 * progresstifs map remembers the last progress shown per id so that stale or repeated updates are
 * dropped; reaching 100 or -1 removes the entry. A single Notification object is shared across all
 * ids and reused between updates.
 */
package com.elterel.base.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.elterel.base.R;

import java.util.HashMap;

/**
 * 类描述：Notification管理
 */
public final class DownloadNotifier {
	private final HashMap<String, Integer> progresstifs = new HashMap<>();
	private Context context;
	private NotificationManager mNotificationManager;
	private long when;
	private Notification notification;
	/**
	 * 下载完成
	 */
	public static final int STATUS_FINISH = 1;
	/**
	 * 下载未完成
	 */
	public static final int STATUS_NO_FINISH = 0;

	public DownloadNotifier(Context context) {
		this.context = context;
		when = System.currentTimeMillis();
		mNotificationManager = (NotificationManager) context.getSystemService(
				android.content.Context.NOTIFICATION_SERVICE);
	}

	/**
	 * 关闭通知栏
	 * @param fileid
	 */
	public void cancel(String fileid) {
		// Also forgets the id's remembered progress, so a later update for the same id is shown
		// even at a low value.
		mNotificationManager.cancel(fileid.hashCode());
		progresstifs.remove(fileid);
	}

	/**
	 * 更新某个任务的下载进度，progress=-1表示下载异常
	 * @param fileid
	 * @param progress
	 */
	public void update(String fileid, int progress) {
		if (progresstifs.containsKey(fileid)) {
			int oldprogress = progresstifs.get(fileid);
			// Example: with 40 last shown, a new 40 or 30 is dropped, 55 is shown, and -1 is
			// shown.
			if ((progress <= oldprogress && progress != -1) || (oldprogress == -1)) {
				return;
			}
		}
		progresstifs.put(fileid, progress);
		FileDownLoad.FileDownInfo info = FileDownLoad.getInstance().getFileDownInfo(fileid);
		if (progress == 0) {
			when = System.currentTimeMillis();
		}
		int logo = R.drawable.upgrade_logo;
		String notificationText = "";
		if (info != null) {
			// An icon of 0 means unset and falls back to the default logo; notifyText prefixes
			// each status text.
			logo = info.notifyIcon == 0 ? R.drawable.upgrade_logo : info.notifyIcon;
			notificationText = info.notifyText;
		}
		String contentText;
		if (progress >= 100) {
			progresstifs.remove(fileid);
			contentText = notificationText + "下载完成";
		} else if (progress == -1) {
			progresstifs.remove(fileid);
			contentText = notificationText + "下载异常";
		} else {
			contentText = notificationText + "下载中...";
		}
		Intent intent = new Intent(
				context,
				DownloadReceiver.class);
		// Tapping sends a broadcast to DownloadReceiver: the loading action by default, complete
		// with the file path at 100 or more, and error at -1.
		intent.setAction("elterel.download.action.notify_loading");
		if (progress >= 100) {
			intent.setAction("elterel.download.action.notify_complete");
			intent.putExtra("download_filepath", FileDownLoad.getInstance().getFilepath(fileid));
		} else if (progress == -1) {
			intent.setAction("elterel.download.action.error");
		}
		// Request code fileid.hashCode() with FLAG_UPDATE_CURRENT gives each download its own
		// PendingIntent, so the latest action and extras replace only that download's earlier ones.
		PendingIntent contentIntent = PendingIntent.getBroadcast(context, fileid.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

		// Rebuilt on first use and on final states so the click intent and text match the end
		// state. Otherwise only the content view and click intent change.
		if (notification == null || progress >= 100 || progress == -1) {
			notification = new Notification.Builder(context)
					.setSmallIcon(android.R.drawable.stat_sys_download_done)
					.setContentIntent(contentIntent)
					.setContentText(contentText)
					.build();
		}
		notification.contentIntent = contentIntent;
		// Assigning replaces all flags and leaves only auto-cancel, so tapping removes the
		// notification.
		notification.flags = Notification.FLAG_AUTO_CANCEL;

		// A fresh content view is built on every update: progress 37 gives the text 37% and a bar
		// at 37 of 100.
		RemoteViews contentView = new RemoteViews(context.getPackageName(),
				R.layout.upgrade_notification);
		contentView.setImageViewResource(R.id.iv_logo, logo);
		contentView.setTextViewText(R.id.tv_titleNotification, contentText);
		contentView.setTextViewText(R.id.tv_progressBarText, progress + "%");
		contentView.setProgressBar(R.id.pb_loadNotification, 100, progress, false);
		notification.contentView = contentView;

		// The same id is used each time, so the system replaces this download's notification
		// instead of adding another.
		mNotificationManager.notify(fileid.hashCode(), notification);
	}
}
