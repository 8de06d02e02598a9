/*
 * Stand-in for the Baidu map SDK's SDKInitializer (com.baidu.mapapi). The SDK is not served by any registry
 * here, and it draws with native code on a device; this one keeps what the code sets on the map.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    /**
     * Nothing to set up: the stand-in map draws nothing and needs no key or native library.
     */
    public static void initialize(Context context) {
    }
}
