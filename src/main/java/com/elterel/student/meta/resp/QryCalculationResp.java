/*
 * Gives one page of calculation items and its total through PageTotalParams; there is no
 * getResponsebody, so those two methods are the only way into the body.
 */
package com.elterel.student.meta.resp;

import com.elterel.base.net.response.PageTotalParams;
import com.elterel.base.net.response.ResponseData;

import java.util.List;

/**
 * 口算题查询
 */
public class QryCalculationResp extends ResponseData implements PageTotalParams<QryCalculationResp.Calcus> {
	private Response_Body response_body;

	@Override
	public String getPageTotal() {
		return response_body.getTotal();
	}

	@Override
	public List<QryCalculationResp.Calcus> getList() {
		return response_body.getCalcus();
	}

	public static class Response_Body {
		private String total;
		private String pagenum;
		private List<Calcus> calcus;

		public String getTotal() {
			return total;
		}

		public List<Calcus> getCalcus() {
			return calcus;
		}
	}

	public static class Calcus {
	}
}
