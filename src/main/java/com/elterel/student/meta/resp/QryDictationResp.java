/*
 * Gives one page of dictation items and their total through PageTotalParams, which is the only
 * public way into the body because no body getter exists.
 */
package com.elterel.student.meta.resp;

import com.elterel.base.net.response.PageTotalParams;
import com.elterel.base.net.response.ResponseData;

import java.util.List;

/**
 * 听写查询
 */
public class QryDictationResp extends ResponseData implements PageTotalParams<QryDictationResp.Dictation> {
	private Response_Body response_body;

	/**
	 * Throws NullPointerException if response_body is null.
	 */
	@Override
	public String getPageTotal() {
		return response_body.getTotal();
	}

	@Override
	public List<QryDictationResp.Dictation> getList() {
		return response_body.getDictation();
	}

	public static class Response_Body {
		private String total;
		private String pagenum;
		private List<Dictation> dictation;

		public String getTotal() {
			return total;
		}

		public List<Dictation> getDictation() {
			return dictation;
		}
	}

	public static class Dictation {
	}
}
