package com.elterel.student.app;

import android.provider.Settings;

import com.baidu.mapapi.SDKInitializer;
import com.elterel.base.BaseConfig;
import com.elterel.base.FinApplication;
import com.elterel.base.Session;
import com.elterel.base.exception.ExceptionUtil;
import com.elterel.base.util.StringUtil;
import com.elterel.student.location.LocationService;

import java.util.UUID;

/**
 * The application: reads the configuration (FinApplication), then sets up the device id sent with
 * every request, the Baidu map SDK, location and chat, and sends on a crash log of the last run.
 */
public class XXApp extends FinApplication {

    private static XXApp instance;

    public LocationService locationService;

    public static XXApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initDeviceId();
        // The Baidu map views need the SDK set up before any of them is inflated.
        SDKInitializer.initialize(getApplicationContext());
        locationService = new LocationService(getApplicationContext());
        DemoHelper.getInstance().init(this);
        // A crash log that the last run left goes to the server, which clears it once stored.
        ExceptionUtil.checkException(this, BaseConfig.ATTACH_UPLOAD_URL);
    }

    /**
     * Requests carry Session.getSessionImei() as uid/unitid. It is set once and kept in the
     * preferences: the ANDROID_ID, or a random id where the device has none.
     */
    private void initDeviceId() {
        if (StringUtil.isNotEmpty(Session.getSessionImei())) {
            return;
        }
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        if (StringUtil.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString().replace("-", "");
        }
        Session.setSessionImei(deviceId);
    }
}
