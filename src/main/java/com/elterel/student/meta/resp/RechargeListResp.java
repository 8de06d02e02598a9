/*
 * Carries one page of recharge records: response_body holds the total, pagenum and the Item list,
 * and the PageTotalParams overrides pass the total and the list on for paging.
 */
package com.elterel.student.meta.resp;

import com.elterel.base.net.response.PageTotalParams;
import com.elterel.base.net.response.ResponseData;

import java.util.List;

/**
 * 充值记录
 */
public class RechargeListResp extends ResponseData implements PageTotalParams<RechargeListResp.Response_Body.Item> {
	private Response_Body response_body;

	public Response_Body getResponsebody() {
		return response_body;
	}

	/**
	 * Reads response_body without a null check, so it needs a reply that carried a body.
	 */
	@Override
	public String getPageTotal() {
		return response_body.getTotal();
	}

	@Override
	public List<RechargeListResp.Response_Body.Item> getList() {
		return response_body.getList();
	}

	public static class Response_Body {
		private String total;
		private String pagenum;
		private List<Item> list;

		public String getTotal() {
			return total;
		}

		public List<Item> getList() {
			return list;
		}

		public static class Item {
			/**
			 * amount and time are strings as received; parse them before arithmetic or sorting.
			 */
			private String amount;
			private String orderno;
			private String statusname;
			private String time;

			public String getAmount() {
				return amount;
			}

			public String getOrderno() {
				return orderno;
			}

			public String getStatusname() {
				return statusname;
			}

			public String getTime() {
				return time;
			}
		}
	}
}
