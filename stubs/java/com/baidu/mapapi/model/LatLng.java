/*
 * Stand-in for the Baidu map SDK's LatLng (com.baidu.mapapi). The SDK is not served by any registry
 * here, and it draws with native code on a device; this one keeps what the code sets on the map.
 */
package com.baidu.mapapi.model;

/**
 * A point in degrees. Two points with the same coordinates are equal.
 */
public final class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LatLng)) {
            return false;
        }
        LatLng other = (LatLng) o;
        return Double.compare(latitude, other.latitude) == 0 && Double.compare(longitude, other.longitude) == 0;
    }

    @Override
    public int hashCode() {
        return 31 * Double.hashCode(latitude) + Double.hashCode(longitude);
    }
}
