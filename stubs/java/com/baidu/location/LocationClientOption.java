/*
 * Stand-in for the Baidu location SDK's LocationClientOption (com.baidu.location). The SDK is not
 * served by any registry here, and it needs a device's positioning hardware.
 */
package com.baidu.location;

/**
 * How the location client reports: coordinate type, interval, address, GPS.
 */
public class LocationClientOption {

    private String coorType = "gcj02";
    private int scanSpan;
    private boolean isNeedAddress;
    private boolean openGps;

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public String getCoorType() {
        return coorType;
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
        this.isNeedAddress = isNeedAddress;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }
}
