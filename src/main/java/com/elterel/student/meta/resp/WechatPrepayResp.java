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

		public String getAppid() {
			return appid;
		}

		public void setAppid(String appid) {
			this.appid = appid;
		}

		public String getPartnerid() {
			return partnerid;
		}

		public void setPartnerid(String partnerid) {
			this.partnerid = partnerid;
		}

		public String getPrepayid() {
			return prepayid;
		}

		public void setPrepayid(String prepayid) {
			this.prepayid = prepayid;
		}

		public String getNonceStr() {
			return noncestr;
		}

		public void setNonceStr(String noncestr) {
			this.noncestr = noncestr;
		}

		public String getTimeStamp() {
			return timestamp;
		}

		public void setTimeStamp(String timestamp) {
			this.timestamp = timestamp;
		}

		public String getSign() {
			return sign;
		}

		public void setSign(String sign) {
			this.sign = sign;
		}
	}
}
