/*
 * Stand-in for the Baidu location SDK's LocationClientOption (com.baidu.location). The SDK is not
 * served by any registry here, and it needs a device's positioning hardware.
 */
package com.baidu.location;

/**
 * How the location client reports: the interval between fixes. Coordinate type, address and GPS
 * change nothing here, as the set position is reported as it is.
 */
public class LocationClientOption {

    private int scanSpan;

    public void setCoorType(String coorType) {
    }

    /**
     * @param scanSpan milliseconds between fixes; below 1000 the client reports once per start
     */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public int getScanSpan() {
        return scanSpan;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
    }

    public void setOpenGps(boolean openGps) {
    }
}
