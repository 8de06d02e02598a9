/*
 * Stand-in for the QQ open SDK's Tencent (com.tencent.tauth). The SDK is not served by any
 * registry here, and sharing needs the QQ app and a signed-in QQ account, which cannot be had
 * here: every share ends at once in the listener's onError.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {

    /** The error code of a share that cannot be made here. */
    private static final int NO_ACCOUNT = -1;
    private static final String NO_ACCOUNT_MESSAGE = "No QQ account is signed in here";

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        fail(listener, "QQ");
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        fail(listener, "Qzone");
    }

    /**
     * No share was handed to the QQ app, so no result can come back: nothing is handled.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public static void handleResultData(Intent data, IUiListener listener) {
    }

    private void fail(IUiListener listener, String target) {
        if (listener != null) {
            listener.onError(new UiError(NO_ACCOUNT, NO_ACCOUNT_MESSAGE,
                    "Sharing to " + target + " (app id " + appId + ") needs the QQ app"));
        }
    }
}
