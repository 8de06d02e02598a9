/*
 * Carries the question labels of a reply, each a labelid and labelname pair as strings; unlike
 * most replies here, the body getter is named getResponse_body.
 */
package com.elterel.student.meta.resp;

import com.elterel.base.net.response.ResponseData;

import java.util.List;

/**
 * 问题标签
 */
public class QueryQuestionLabelsResp extends ResponseData {
	private Response_Body response_body;

	public Response_Body getResponse_body() {
		return response_body;
	}

	public static class Response_Body {
		private List<LabelsBean> labels;

		public List<LabelsBean> getLabels() {
			return labels;
		}

		public static class LabelsBean {
			private String labelid;
			private String labelname;

			public String getLabelid() {
				return labelid;
			}

			public String getLabelname() {
				return labelname;
			}
		}
	}
}
