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

	public Response_Body getResponsebody() {
		return response_body;
	}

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

		public void setTotal(String total) {
			this.total = total;
		}

		public String getPagenum() {
			return pagenum;
		}

		public void setPagenum(String pagenum) {
			this.pagenum = pagenum;
		}

		public List<Coupon> getCoupon() {
			return coupon;
		}

		public void setCoupon(List<Coupon> coupon) {
			this.coupon = coupon;
		}

		/**
		 * status: "0" usable, "1" used, "2" expired.
		 */
		public static class Coupon implements Serializable {
			private static final long serialVersionUID = 1L;

			private String instcode;
			private String couponname;
			private String resvalue;
			private String failuretime;
			private String status;

			public String getInstcode() {
				return instcode;
			}

			public void setInstcode(String instcode) {
				this.instcode = instcode;
			}

			public String getCouponname() {
				return couponname;
			}

			public void setCouponname(String couponname) {
				this.couponname = couponname;
			}

			public String getResvalue() {
				return resvalue;
			}

			public void setResvalue(String resvalue) {
				this.resvalue = resvalue;
			}

			public String getFailuretime() {
				return failuretime;
			}

			public void setFailuretime(String failuretime) {
				this.failuretime = failuretime;
			}

			public String getStatus() {
				return status;
			}

			public void setStatus(String status) {
				this.status = status;
			}
		}
	}
}
