/*
 * Stand-in for the Umeng share SDK's UMShareAPI (com.umeng.socialize). The SDK is not served by any
 * registry here, and signing in needs the WeChat or QQ app with a signed-in account, which cannot
 * be had here: every authorisation ends at once in the listener's onError.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;

public class UMShareAPI {

    /** The action numbers passed to the listener. */
    private static final int ACTION_AUTHORIZE = 0;
    private static final int ACTION_DELETE = 1;

    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /**
     * Starts, then fails: there is no signed-in account of the platform here.
     */
    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        String app = platform == SHARE_MEDIA.WEIXIN ? "WeChat" : "QQ";
        listener.onError(platform, ACTION_AUTHORIZE, new Throwable("No " + app + " account is signed in here"));
    }

    /**
     * No authorisation was ever given here, so there is none to remove; a listener hears that the
     * removal is done.
     */
    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener != null) {
            listener.onComplete(platform, ACTION_DELETE, new HashMap<String, String>());
        }
    }

    /**
     * No authorisation was handed to another app, so no result comes back here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
