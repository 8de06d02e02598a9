package com.elterel.student.util;

import android.content.Context;

import com.elterel.base.util.SystemManage;

/**
 * Opens the system installer for a downloaded APK. The work is the base library's
 * SystemManage.installPackageViaIntent; this name is the one the student screens call.
 */
public class ApkAutoInstall {

    public static void installPackageViaIntent(Context context, String apkPath) {
        SystemManage.installPackageViaIntent(context, apkPath);
    }
}
