/*
 * Holds a prepay answer of seven strings, read through getters only: the needpay flag plus appid,
 * partnerid, prepayid, noncestr, timestamp and sign.
 */
package com.elterel.student.meta.resp;

import com.elterel.base.net.response.ResponseData;

/**
 * 咨询费的微信预支付; needpay "1" means the order must be paid.
 */
public class GetWeChatPrePayIdResp extends ResponseData {
	private Response_Body response_body;

	public Response_Body getResponsebody() {
		return response_body;
	}

	public static class Response_Body {
		private String needpay;
		private String appid;
		private String partnerid;
		private String prepayid;
		private String noncestr;
		private String timestamp;
		private String sign;

		public String getNeedpay() {
			return needpay;
		}

		public String getAppid() {
			return appid;
		}

		public String getPartnerid() {
			return partnerid;
		}

		public String getPrepayid() {
			return prepayid;
		}

		/**
		 * The getter names use camel case (getNonceStr, getTimeStamp) while the fields are
		 * noncestr and timestamp, so search for both spellings when renaming.
		 */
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
