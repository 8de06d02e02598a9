/*
 * Stand-in for the Baidu map SDK's Overlay (com.baidu.mapapi). The SDK is not served by any registry
 * here, and it draws with native code on a device; this one keeps what the code sets on the map.
 */
package com.baidu.mapapi.map;

/**
 * Something drawn on the map.
 */
public abstract class Overlay {
}
