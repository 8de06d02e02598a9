package com.elterel.student.meta.resp;

import com.elterel.base.net.response.ResponseData;

import java.util.List;

/**
 * 问题分类
 */
public class QryQuestionTypeResp extends ResponseData {
	private Response_Body response_body;

	public Response_Body getResponse_body() {
		return response_body;
	}

	public static class Response_Body {
		private String fee;
		private List<LabelsBean> items;

		public String getFee() {
			return fee;
		}

		public void setFee(String fee) {
			this.fee = fee;
		}

		public List<LabelsBean> getItems() {
			return items;
		}

		public void setItems(List<LabelsBean> items) {
			this.items = items;
		}

		public static class LabelsBean {
			private String name;
			private List<Sub> subs;

			public String getName() {
				return name;
			}

			public void setName(String name) {
				this.name = name;
			}

			public List<Sub> getSubs() {
				return subs;
			}

			public void setSubs(List<Sub> subs) {
				this.subs = subs;
			}
		}

		public static class Sub {
			private String subid;
			private String subname;

			public String getSubid() {
				return subid;
			}

			public void setSubid(String subid) {
				this.subid = subid;
			}

			public String getSubname() {
				return subname;
			}

			public void setSubname(String subname) {
				this.subname = subname;
			}
		}
	}
}
