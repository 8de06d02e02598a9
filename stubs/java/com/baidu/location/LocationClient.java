/*
 * Stand-in for the Baidu location SDK's LocationClient (com.baidu.location). The SDK is not served
 * by any registry here, and it needs a device's positioning hardware, so this client reports a set
 * position: the Java system properties "baidu.latitude" and "baidu.longitude" (decimal degrees),
 * by default 39.915119, 116.403963 (Beijing), as a GPS fix (type 61).
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Reports the position to its listeners on the main thread after start(): once, or every scan
 * span (at least 1000 ms) until stop().
 */
public class LocationClient {

    static final double DEFAULT_LATITUDE = 39.915119;
    static final double DEFAULT_LONGITUDE = 116.403963;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = new BDLocation(BDLocation.TypeGpsLocation,
                    coordinate("baidu.latitude", DEFAULT_LATITUDE), coordinate("baidu.longitude", DEFAULT_LONGITUDE));
            for (BDLocationListener listener : listeners) {
                listener.onReceiveLocation(location);
            }
            if (started && option.getScanSpan() >= 1000) {
                handler.postDelayed(this, option.getScanSpan());
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(report);
    }

    public synchronized void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    public synchronized boolean isStarted() {
        return started;
    }

    private static double coordinate(String property, double defaultValue) {
        String value = System.getProperty(property);
        if (value == null || value.trim().isEmpty()) {
            return defaultValue;
        }
        return Double.parseDouble(value.trim());
    }
}
