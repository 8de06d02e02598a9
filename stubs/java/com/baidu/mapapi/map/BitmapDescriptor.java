/*
 * Stand-in for the Baidu map SDK's BitmapDescriptor (com.baidu.mapapi). The SDK is not served by any registry
 * here, and it draws with native code on a device; this one keeps what the code sets on the map.
 */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

/**
 * A marker or info-window image: a drawable resource, or a bitmap drawn from a view.
 */
public class BitmapDescriptor {

    private final int resourceId;
    private final Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }

    /** The drawable resource, or 0 for an image drawn from a view. */
    public int getResourceId() {
        return resourceId;
    }

    /** The image drawn from a view, or null for a resource. */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
