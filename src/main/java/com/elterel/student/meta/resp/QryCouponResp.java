/*
 * Exposes one page of coupons and the total count through PageTotalParams. Each Coupon is
 * Serializable and holds five read-only strings: instcode, couponname, resvalue, failuretime and
 * status.
 */
package com.elterel.student.meta.resp;

import com.elterel.base.net.response.PageTotalParams;
import com.elterel.base.net.response.ResponseData;

import java.io.Serializable;
import java.util.List;

/**
 * 优惠券查询
 */
public class QryCouponResp extends ResponseData implements PageTotalParams<QryCouponResp.Response_Body.Coupon> {
	private Response_Body response_body;

	/**
	 * Reads response_body with no null check, so the body must be present before the total or the
	 * list is asked for.
	 */
	@Override
	public String getPageTotal() {
		return response_body.getTotal();
	}

	@Override
	public List<QryCouponResp.Response_Body.Coupon> getList() {
		return response_body.getCoupon();
	}

	public static class Response_Body {
		private String total;
		private String pagenum;
		private List<Coupon> coupon;

		public String getTotal() {
			return total;
		}

		public List<Coupon> getCoupon() {
			return coupon;
		}

		/**
		 * status: "0" usable, "1" used, "2" expired.
		 */
		public static class Coupon implements Serializable {
			private static final long serialVersionUID = 1L;

			private String instcode;
			private String couponname;
			private String resvalue;
			/**
			 * failuretime is a string, so comparing it with the current time needs parsing;
			 * nothing here keeps it consistent with status.
			 */
			private String failuretime;
			private String status;

			public String getInstcode() {
				return instcode;
			}

			public String getCouponname() {
				return couponname;
			}

			public String getResvalue() {
				return resvalue;
			}

			public String getFailuretime() {
				return failuretime;
			}

			public String getStatus() {
				return status;
			}
		}
	}
}
