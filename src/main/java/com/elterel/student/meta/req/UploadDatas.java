/*
 * Holds one temperature reading to send as a request: app and user identifiers, device
 * identifiers, and the reading itself. Every value is kept as a String and passed through the
 * getters and setters unchanged, with no validation or conversion, so formatting the temperature
 * and the time is up to the caller.
 */
package com.elterel.student.meta.req;

import com.elterel.base.net.params.sample.BaseRequestSimplify;

public class UploadDatas extends BaseRequestSimplify{
	/**
	 * APP的唯一标识
	 */
	private String appuid;
	/**
	 * 用户id
	 */
	private String consutlerid;
	/**
	 * 测温设备生成的唯一监测ID
	 */
	private String mobileuid;
	/**
	 * 测温设备生成的唯一ID
	 */
	private String devuid;
	/**
	 * 测温设备的MAC码
	 */
	private String devmac;

	/**
	 * 测温设备的产品型号
	 */
	private String devtype;
	/**
	 * 体温（单位°C，数值为整数）
	 */
	private String temperature;
	/**
	 * 测温的时间（格式为yyyymmddhhmmss）
	 */
	private String time;
	public String getMobileuid() {
		return mobileuid;
	}
	public void setMobileuid(String mobileuid) {
		this.mobileuid = mobileuid;
	}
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
	public String getDevtype() {
		return devtype;
	}
	public void setDevtype(String devtype) {
		this.devtype = devtype;
	}
	/**
	 * Returns whatever string was last set, or null if none was; nothing here checks the integer
	 * or timestamp format described on the fields.
	 */
	public String getTemperature() {
		return temperature;
	}
	public void setTemperature(String temperature) {
		this.temperature = temperature;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getAppuid() {
		return appuid;
	}
	public void setAppuid(String appuid) {
		this.appuid = appuid;
	}
	public String getConsutlerid() {
		return consutlerid;
	}
	public void setConsutlerid(String consutlerid) {
		this.consutlerid = consutlerid;
	}
	
	
}
