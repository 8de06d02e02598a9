/*
 * Carries the prepay parameters for a WeChat payment: appid is a public field with no getter, and
 * the other five fields are read through getters whose names differ in case from the fields, such
 * as getNonceStr for noncestr.
 */
package com.elterel.student.meta.resp;

import com.elterel.base.net.response.ResponseData;

/**
 * 学豆充值的微信预支付
 */
public class WechatPrepayResp extends ResponseData {
	private Response_Body response_body;

	public Response_Body getResponsebody() {
		return response_body;
	}

	public static class Response_Body {
		public String appid;
		private String partnerid;
		private String prepayid;
		private String noncestr;
		private String timestamp;
		private String sign;

		public String getPartnerid() {
			return partnerid;
		}

		public String getPrepayid() {
			return prepayid;
		}

		public String getNonceStr() {
			return noncestr;
		}

		public String getTimeStamp() {
			return timestamp;
		}

		public String getSign() {
			return sign;
		}
	}
}
