/*
 * Carries the data dictionary of a reply as a list of the base library's Dictitem, reached through
 * getResponsebody().getDictitem().
 */
package com.elterel.student.meta.resp;

import com.elterel.base.Dictitem;
import com.elterel.base.net.response.ResponseData;

import java.util.List;

/**
 * 数据字典
 */
public class QueryDictionaryDataResp extends ResponseData {
	private Response_Body response_body;

	public Response_Body getResponsebody() {
		return response_body;
	}

	public static class Response_Body {
		private List<Dictitem> dictitem;

		public List<Dictitem> getDictitem() {
			return dictitem;
		}
	}
}
