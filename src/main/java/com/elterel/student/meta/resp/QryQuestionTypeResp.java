/*
 * Returns a fee and a two-level list of question categories: each LabelsBean has a name and a list
 * of Sub entries, and each Sub has an id and a name.
 */
package com.elterel.student.meta.resp;

import com.elterel.base.net.response.ResponseData;

import java.util.List;

/**
 * 问题分类
 */
public class QryQuestionTypeResp extends ResponseData {
	private Response_Body response_body;

	/**
	 * Named getResponse_body, unlike the getResponsebody used by the other responses, so callers
	 * must use this spelling.
	 */
	public Response_Body getResponse_body() {
		return response_body;
	}

	public static class Response_Body {
		private String fee;
		private List<LabelsBean> items;

		public String getFee() {
			return fee;
		}

		public List<LabelsBean> getItems() {
			return items;
		}

		public static class LabelsBean {
			private String name;
			private List<Sub> subs;

			public String getName() {
				return name;
			}

			public List<Sub> getSubs() {
				return subs;
			}
		}

		public static class Sub {
			private String subid;
			private String subname;

			public String getSubid() {
				return subid;
			}

			public String getSubname() {
				return subname;
			}
		}
	}
}
