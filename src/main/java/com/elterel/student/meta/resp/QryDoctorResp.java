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

		public void setDoctorid(String doctorid) {
			this.doctorid = doctorid;
		}

		public String getNickname() {
			return nickname;
		}

		public void setNickname(String nickname) {
			this.nickname = nickname;
		}

		public String getHeadurl() {
			return headurl;
		}

		public void setHeadurl(String headurl) {
			this.headurl = headurl;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getDepartment() {
			return department;
		}

		public void setDepartment(String department) {
			this.department = department;
		}

		public String getCompany() {
			return company;
		}

		public void setCompany(String company) {
			this.company = company;
		}

		public String getServicetimes() {
			return servicetimes;
		}

		public void setServicetimes(String servicetimes) {
			this.servicetimes = servicetimes;
		}

		public String getGoodeval() {
			return goodeval;
		}

		public void setGoodeval(String goodeval) {
			this.goodeval = goodeval;
		}

		public String getFee() {
			return fee;
		}

		public void setFee(String fee) {
			this.fee = fee;
		}

		public String getGooddesc() {
			return gooddesc;
		}

		public void setGooddesc(String gooddesc) {
			this.gooddesc = gooddesc;
		}

		public String getMemo() {
			return memo;
		}

		public void setMemo(String memo) {
			this.memo = memo;
		}

		public List<Evals> getList() {
			return list;
		}

		public void setList(List<Evals> list) {
			this.list = list;
		}

		public static class Evals {
			private String headurl;
			private String nickname;
			private String star;
			private String content;

			public String getHeadurl() {
				return headurl;
			}

			public void setHeadurl(String headurl) {
				this.headurl = headurl;
			}

			public String getNickname() {
				return nickname;
			}

			public void setNickname(String nickname) {
				this.nickname = nickname;
			}

			public String getStar() {
				return star;
			}

			public void setStar(String star) {
				this.star = star;
			}

			public String getContent() {
				return content;
			}

			public void setContent(String content) {
				this.content = content;
			}
		}
	}
}
