package com.elterel.base.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 系统信息: network, app version, APK install.
 */
public class SystemManage {

	/**
	 * Authority of the FileProvider that serves the downloaded APK (declared in the manifest as
	 * applicationId + FILE_PROVIDER_SUFFIX).
	 */
	public static final String FILE_PROVIDER_SUFFIX = ".fileprovider";

	/**
	 * @return true when a network is connected
	 */
	public static boolean checkNetWorkStatue(Context context) {
		return NetUtil.getNetworkState(context) != NetUtil.NETWORK_NONE;
	}

	/**
	 * @return this app's versionCode, or 0 when it cannot be read
	 */
	public static int getVersionCode(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? 0 : info.versionCode;
	}

	/**
	 * @return this app's versionName, or "" when it cannot be read
	 */
	public static String getVersionName(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null || info.versionName == null ? "" : info.versionName;
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/**
	 * Opens the system installer for the APK at apkPath. From Android 7 the file is handed over
	 * through the app's FileProvider; before that as a file:// URI. Does nothing when the file
	 * is missing.
	 */
	public static void installPackageViaIntent(Context context, String apkPath) {
		if (StringUtil.isEmpty(apkPath)) return;
		File apk = new File(apkPath);
		if (!apk.exists()) return;
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Uri uri;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			uri = FileProvider.getUriForFile(context, context.getPackageName() + FILE_PROVIDER_SUFFIX, apk);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		} else {
			uri = Uri.fromFile(apk);
		}
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		context.startActivity(intent);
	}
}
