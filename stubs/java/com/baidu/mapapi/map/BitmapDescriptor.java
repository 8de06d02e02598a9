/*
 * Stand-in for the Baidu map SDK's BitmapDescriptor (com.baidu.mapapi). The SDK is not served by any registry
 * here, and it draws with native code on a device; this map draws nothing, so a descriptor carries no image.
 */
package com.baidu.mapapi.map;

/**
 * A marker or info-window image: a drawable resource, or a bitmap drawn from a view.
 */
public class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
