package com.elterel.student.location;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度定位服务
 * One LocationClient for the whole app (XXApp.locationService). Screens register a listener, set
 * the option, start, and stop and unregister when done; a started client reports one fix per
 * start.
 */
public class LocationService {

    private LocationClient client;
    private LocationClientOption mOption;

    public LocationService(Context locationContext) {
        client = new LocationClient(locationContext);
        client.setLocOption(getDefaultLocationClientOption());
    }

    public void registerListener(BDLocationListener listener) {
        client.registerLocationListener(listener);
    }

    public void unregisterListener(BDLocationListener listener) {
        client.unRegisterLocationListener(listener);
    }

    /**
     * A running client is stopped first, so the option applies from the next start().
     */
    public void setLocationOption(LocationClientOption option) {
        stop();
        client.setLocOption(option);
    }

    /**
     * Baidu coordinates (bd09ll, what the Baidu map expects), with the address, one fix per start.
     */
    public LocationClientOption getDefaultLocationClientOption() {
        if (mOption == null) {
            mOption = new LocationClientOption();
            mOption.setCoorType("bd09ll");
            mOption.setScanSpan(0);
            mOption.setIsNeedAddress(true);
            mOption.setOpenGps(true);
        }
        return mOption;
    }

    public void start() {
        if (!client.isStarted()) {
            client.start();
        }
    }

    public void stop() {
        if (client.isStarted()) {
            client.stop();
        }
    }
}
