/*
 * Stand-in for the Baidu map SDK's OverlayOptions (com.baidu.mapapi). The SDK is not served by any registry
 * here, and it draws with native code on a device; this one keeps what the code sets on the map.
 */
package com.baidu.mapapi.map;

/**
 * What to add to the map; BaiduMap.addOverlay turns it into an Overlay.
 */
public abstract class OverlayOptions {

    abstract Overlay createOverlay();
}
