package com.elterel.student.app;

import android.app.Activity;
import android.content.Intent;

import com.elterel.student.activity.login.LoginActivity;

/**
 * Login gate in front of the actions that need a user.
 */
public class PermissionManager {

    /**
     * True when a user is logged in, so the caller may go on. Otherwise opens the login screen with
     * "eventCode" and "eventName" (eventCode one of LoginEvent.ACTION_CODE_*); after the login the
     * pair comes back in a LoginEvent so the interrupted action can resume. Returns false then.
     */
    public static boolean isNotNeedLogin(Activity activity, int eventCode, String eventName) {
        if (AppSession.isLogining()) {
            return true;
        }
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("eventCode", eventCode);
        intent.putExtra("eventName", eventName);
        activity.startActivity(intent);
        return false;
    }
}
