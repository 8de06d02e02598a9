/*
 * Stand-in for the Baidu location SDK's BDLocationListener (com.baidu.location). The SDK is not
 * served by any registry here, and it needs a device's positioning hardware.
 */
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
