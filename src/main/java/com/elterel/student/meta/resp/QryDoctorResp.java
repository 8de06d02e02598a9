/*
 * Describes one teacher in detail, with service and rating strings, fee and memo, plus a list of
 * evaluations. Each evaluation holds a reviewer's picture url, nickname, star value and content.
 * Every field is read through a getter; nothing here sets or checks a value.
 */
package com.elterel.student.meta.resp;

import com.elterel.base.net.response.ResponseData;

import java.util.List;

/**
 * 老师详情与评价
 */
public class QryDoctorResp extends ResponseData {
	private Response_Body response_body;

	public Response_Body getResponsebody() {
		return response_body;
	}

	public static class Response_Body {
		private String doctorid;
		private String nickname;
		private String headurl;
		private String title;
		private String department;
		private String company;
		private String servicetimes;
		private String goodeval;
		private String fee;
		private String gooddesc;
		private String memo;
		private List<Evals> list;

		public String getDoctorid() {
			return doctorid;
		}

		public String getNickname() {
			return nickname;
		}

		public String getHeadurl() {
			return headurl;
		}

		public String getTitle() {
			return title;
		}

		public String getDepartment() {
			return department;
		}

		public String getCompany() {
			return company;
		}

		public String getServicetimes() {
			return servicetimes;
		}

		public String getGoodeval() {
			return goodeval;
		}

		public String getFee() {
			return fee;
		}

		public String getGooddesc() {
			return gooddesc;
		}

		public String getMemo() {
			return memo;
		}

		/**
		 * Returns the stored list reference, so it is null when the body has no list.
		 */
		public List<Evals> getList() {
			return list;
		}

		public static class Evals {
			private String headurl;
			private String nickname;
			/**
			 * star is a string, so a rating must be parsed before it is used as a number; this
			 * type accepts "4" and "4.5" alike.
			 */
			private String star;
			private String content;

			public String getHeadurl() {
				return headurl;
			}

			public String getNickname() {
				return nickname;
			}

			public String getStar() {
				return star;
			}

			public String getContent() {
				return content;
			}
		}
	}
}
