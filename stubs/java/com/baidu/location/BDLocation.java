/*
 * Stand-in for the Baidu location SDK's BDLocation (com.baidu.location). The SDK is not served by
 * any registry here, and it needs a device's positioning hardware.
 */
package com.baidu.location;

/**
 * A position fix.
 */
public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeOffLineLocation = 66;

    private final int locType;
    private final double latitude;
    private final double longitude;

    BDLocation(int locType, double latitude, double longitude) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Accuracy in metres: the set position is exact. */
    public float getRadius() {
        return 0f;
    }

    /** Heading in degrees: the set position does not move, so 0. */
    public float getDirection() {
        return 0f;
    }
}
