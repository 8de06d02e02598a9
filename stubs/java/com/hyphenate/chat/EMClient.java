/*
 * Stand-in for the Hyphenate chat SDK's EMClient (io.hyphenate:hyphenate-chat). The served SDK
 * needs its native Android libraries and the Hyphenate server, neither of which can run here, so
 * this client works in memory: any non-empty account signs in, and messages stay in this process.
 */
package com.hyphenate.chat;

import android.content.Context;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;

/**
 * The chat client: sign-in state and the chat and group managers.
 */
public class EMClient {

    /** Another account is signed in already. */
    static final int USER_ALREADY_LOGIN = 200;
    /** Nothing can be sent or received while no account is signed in. */
    static final int USER_NOT_LOGIN = 201;
    /** The account name is empty. */
    static final int INVALID_USER_NAME = 101;

    private static final EMClient instance = new EMClient();

    private Context appContext;
    private String currentUser;
    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMGroupManager groupManager = new EMGroupManager();

    private EMClient() {
    }

    public static EMClient getInstance() {
        return instance;
    }

    public void init(Context context, EMOptions options) {
        appContext = context.getApplicationContext();
    }

    /**
     * Signs in any non-empty account (there is no server to check the password).
     */
    public void login(String username, String password, EMCallBack callback) {
        synchronized (this) {
            if (TextUtils.isEmpty(username)) {
                callback.onError(INVALID_USER_NAME, "The account name is empty");
                return;
            }
            if (currentUser != null && !currentUser.equals(username)) {
                callback.onError(USER_ALREADY_LOGIN, "Another account is signed in: " + currentUser);
                return;
            }
            currentUser = username;
        }
        callback.onSuccess();
    }

    public synchronized void logout(boolean unbindToken) {
        currentUser = null;
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        logout(unbindToken);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public synchronized boolean isConnected() {
        return currentUser != null;
    }

    public synchronized boolean isLoggedInBefore() {
        return currentUser != null;
    }

    /** The signed-in account, or null. */
    public synchronized String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    Context getContext() {
        return appContext;
    }
}
