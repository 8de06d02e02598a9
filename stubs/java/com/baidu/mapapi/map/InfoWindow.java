/*
 * Stand-in for the Baidu map SDK's InfoWindow (com.baidu.mapapi). The SDK is not served by any registry
 * here, and it draws with native code on a device; this one keeps what the code sets on the map.
 */
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

/**
 * A pop-up over a point: a view, or an image with a click listener. Only the view is kept; the
 * map draws nothing to place or click.
 */
public class InfoWindow {

    private final View view;

    public InfoWindow(View view, LatLng position, int yOffset) {
        this.view = view;
    }

    public InfoWindow(BitmapDescriptor bitmapDescriptor, LatLng position, int yOffset, OnInfoWindowClickListener listener) {
        this.view = null;
    }

    public View getView() {
        return view;
    }

    /**
     * The code only passes this type on (as null): the map has no window to click.
     */
    public interface OnInfoWindowClickListener {
    }
}
