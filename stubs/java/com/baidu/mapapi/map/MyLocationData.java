/*
 * Stand-in for the Baidu map SDK's MyLocationData (com.baidu.mapapi). The SDK is not served by any registry
 * here, and it draws with native code on a device; this map draws nothing, so it keeps no location layer.
 */
package com.baidu.mapapi.map;

/**
 * The user's own position on the map.
 */
public class MyLocationData {

    private MyLocationData() {
    }

    public static class Builder {

        public Builder accuracy(float accuracy) {
            return this;
        }

        public Builder direction(float direction) {
            return this;
        }

        public Builder latitude(double latitude) {
            return this;
        }

        public Builder longitude(double longitude) {
            return this;
        }

        public MyLocationData build() {
            return new MyLocationData();
        }
    }
}
