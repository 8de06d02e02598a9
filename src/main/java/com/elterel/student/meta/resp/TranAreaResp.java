/*
 * Carries the area that a latitude and longitude resolve to: a single area in response_body rather
 * than a list, with the code fields of a QueryAreaResp entry but no phonetic.
 */
package com.elterel.student.meta.resp;

import com.elterel.base.net.response.ResponseData;

/**
 * 经纬度转地区
 */
public class TranAreaResp extends ResponseData {
	private Response_Body response_body;

	public Response_Body getResponsebody() {
		return response_body;
	}

	public static class Response_Body {
		private String areacode;
		private String areaname;
		private String areatype;
		private String parentcode;
		private String officialcode;

		public String getAreacode() {
			return areacode;
		}

		public String getAreaname() {
			return areaname;
		}

		public String getAreatype() {
			return areatype;
		}

		public String getParentcode() {
			return parentcode;
		}

		public String getOfficialcode() {
			return officialcode;
		}
	}
}
