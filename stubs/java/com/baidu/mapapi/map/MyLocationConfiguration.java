/*
 * Stand-in for the Baidu map SDK's MyLocationConfiguration (com.baidu.mapapi). The SDK is not served by any registry
 * here, and it draws with native code on a device; this map draws nothing, so it keeps no location layer.
 */
package com.baidu.mapapi.map;

/**
 * How the user's own position is shown.
 */
public class MyLocationConfiguration {

    public enum LocationMode {
        NORMAL
    }

    public MyLocationConfiguration(LocationMode locationMode, boolean enableDirection, BitmapDescriptor customMarker) {
    }
}
