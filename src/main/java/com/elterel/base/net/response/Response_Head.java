/*
 * Parsed response_head whose fields are public and also have getters; if the JSON lacks retinfo or
 * its keys, Gson leaves them null.
 */
package com.elterel.base.net.response;

/**
 * response_head: {"retinfo":{"retcode":"0","retmsg":"..."}}. retcode "0" is success.
 */
public class Response_Head {

	public Retinfo retinfo;

	public Retinfo getRetinfo() {
		return retinfo;
	}

	public static class Retinfo {

		public String retcode;

		public String retmsg;

		public String getRetcode() {
			return retcode;
		}

		public String getRetmsg() {
			return retmsg;
		}
	}
}
