/*
 * Bean with setters and no getters: its values leave the object through its fields when it is
 * turned into JSON. channelinfo nests a second bean of the same kind.
 */
package com.elterel.base.net.request;

/**
 * request_head of every request. The field names are the JSON keys; null fields are left out.
 */
public class RequestHeader {

	private String process_code;
	private String req_time;
	private String token;
	private String app_version;
	private String version;
	private String uid;
	/**
	 * Written as a nested object holding unitid and channelid, not as a string.
	 */
	private Channelinfo channelinfo;
	private String appid;
	private String testflag;

	public RequestHeader() {
	}

	public void setProcess_code(String process_code) {
		this.process_code = process_code;
	}

	public void setReq_time(String req_time) {
		this.req_time = req_time;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setApp_version(String app_version) {
		this.app_version = app_version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setChannelinfo(Channelinfo channelinfo) {
		this.channelinfo = channelinfo;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public void setTestflag(String testflag) {
		this.testflag = testflag;
	}

	/**
	 * Also setter-only; its two fields become the keys of the nested channelinfo object.
	 */
	public static class Channelinfo {

		private String unitid;
		private String channelid;

		public Channelinfo() {
		}

		public void setUnitid(String unitid) {
			this.unitid = unitid;
		}

		public void setChannelid(String channelid) {
			this.channelid = channelid;
		}
	}
}
