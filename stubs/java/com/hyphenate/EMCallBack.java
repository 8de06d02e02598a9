/*
 * Stand-in for the Hyphenate chat SDK's EMCallBack (io.hyphenate:hyphenate-chat). The served SDK
 * needs its native Android libraries and the Hyphenate server, neither of which can run here.
 */
package com.hyphenate;

/**
 * Result of an asynchronous chat call (login, logout, sending or downloading a message).
 */
public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);

    default void onProgress(int progress, String status) {
    }
}
