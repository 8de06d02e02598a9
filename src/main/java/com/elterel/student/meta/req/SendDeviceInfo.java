/*
 * Holds eight private strings on BaseRequestSimplify, each with one getter and setter that store
 * and return the value unchanged and leave it null until set.
 */
package com.elterel.student.meta.req;

import com.elterel.base.net.params.sample.BaseRequestSimplify;

public class SendDeviceInfo extends BaseRequestSimplify {

    /**
     * The field is spelled consutlerid and its accessors are getConsutlerid and setConsutlerid,
     * unlike the consulterid used by the other request classes here, so code written against those
     * names will not compile against this class.
     */
    private String consutlerid;
    private String devuid;
    private String devmac;
    private String mobileuid;
    private String devtype;
    /**
     * maxtemperature and normaltemperature are strings; no numeric parsing, and no comparison
     * between the two, happens here.
     */
    private String maxtemperature;
    private String normaltemperature;
    private String module;

    public String getDevuid() {
        return devuid;
    }

    public void setDevuid(String devuid) {
        this.devuid = devuid;
    }

    public String getDevmac() {
        return devmac;
    }

    public void setDevmac(String devmac) {
        this.devmac = devmac;
    }

    public String getMobileuid() {
        return mobileuid;
    }

    public void setMobileuid(String mobileuid) {
        this.mobileuid = mobileuid;
    }

    public String getDevtype() {
        return devtype;
    }

    public void setDevtype(String devtype) {
        this.devtype = devtype;
    }

    public String getMaxtemperature() {
        return maxtemperature;
    }

    public void setMaxtemperature(String maxtemperature) {
        this.maxtemperature = maxtemperature;
    }

    public String getNormaltemperature() {
        return normaltemperature;
    }

    public void setNormaltemperature(String normaltemperature) {
        this.normaltemperature = normaltemperature;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

	public String getConsutlerid() {
		return consutlerid;
	}

	public void setConsutlerid(String consutlerid) {
		this.consutlerid = consutlerid;
	}
}
