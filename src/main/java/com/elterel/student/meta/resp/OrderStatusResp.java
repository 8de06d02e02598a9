/*
 * Response whose body reports four String values, servstatus, consultstatus, refund and custsrv,
 * each a public field with a matching getter and setter.
 */
package com.elterel.student.meta.resp;

import com.elterel.base.net.response.ResponseData;

public class OrderStatusResp extends ResponseData {

	private Response_Body response_body;

	public Response_Body getResponsebody() {
		return response_body;
	}

	/**
	 * Non-static inner class, so an instance needs an enclosing OrderStatusResp; its fields are
	 * public, so they can also be set without the setters.
	 */
	public class Response_Body {
		public String servstatus;
		public String consultstatus;
		public String refund;
		public String custsrv;
		
		public String getConsultstatus() {
			return consultstatus;
		}

		public void setConsultstatus(String consultstatus) {
			this.consultstatus = consultstatus;
		}

		public String getCustsrv() {
			return custsrv;
		}

		public void setCustsrv(String custsrv) {
			this.custsrv = custsrv;
		}

		public String getRefund() {
			return refund;
		}

		public void setRefund(String refund) {
			this.refund = refund;
		}

		public String getServstatus() {
			return servstatus;
		}
		
		public void setServstatus(String servstatus) {
			this.servstatus = servstatus;
		}

	}
}
