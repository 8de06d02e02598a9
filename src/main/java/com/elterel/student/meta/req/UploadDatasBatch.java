/*
 * Groups several temperature readings from one device into a single request. Device, app and user
 * identifiers sit once on the outer object, while each Data entry in datas holds its own
 * temperature, time and user id. All values are Strings stored as given.
 */
package com.elterel.student.meta.req;

import com.elterel.base.net.params.sample.BaseRequestSimplify;

import java.util.List;

public class UploadDatasBatch extends BaseRequestSimplify{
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
	 * APP的唯一标志
	 */
	private String appuid;
	/**
	 * 用户
	 */
	private String consutlerid;
	/**
	 * 数据
	 */
	private List<Data> datas;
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
	public List<Data> getDatas() {
		return datas;
	}
	/**
	 * Stores the list reference itself, so entries added to that list later still show up in this
	 * request; passing null leaves datas null.
	 */
	public void setDatas(List<Data> datas) {
		this.datas = datas;
	}
	/**
	 * Static nested type, so entries can be created without an outer instance; its consutlerid is
	 * separate from the outer one, and nothing here keeps the two in step.
	 */
	public static class Data{
		/**
		 * 体温（单位°C，数值为整数）
		 */
		private String temperature;
		/**
		 * 测温的时间（格式为yyyymmddhhmmss）
		 */
		private String time;
		/**
		 * 用户id
		 */
		private String consutlerid;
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
		public String getConsutlerid() {
			return consutlerid;
		}
		public void setConsutlerid(String consutlerid) {
			this.consutlerid = consutlerid;
		}
	}
}
