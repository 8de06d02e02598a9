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

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        fail(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        fail(listener);
    }

    /**
     * No share was handed to the QQ app, so no result can come back: nothing is handled.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public static void handleResultData(Intent data, IUiListener listener) {
    }

    private static void fail(IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError("No QQ account is signed in here"));
        }
    }
}
