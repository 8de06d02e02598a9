/*
 * Wraps a response body of three string ids (orderid, custid and imacct) returned for a question,
 * readable only through getters.
 */
package com.elterel.student.meta.resp;

import com.elterel.base.net.response.ResponseData;

/**
 * 提问
 */
public class AskResp extends ResponseData {
	private Response_Body response_body;

	/**
	 * Returns null when response_body was never set; no setter is shown, so callers can only read
	 * it.
	 */
	public Response_Body getResponsebody() {
		return response_body;
	}

	public static class Response_Body {
		private String orderid;
		private String custid;
		private String imacct;

		public String getOrderid() {
			return orderid;
		}

		public String getCustid() {
			return custid;
		}

		public String getImacct() {
			return imacct;
		}
	}
}
