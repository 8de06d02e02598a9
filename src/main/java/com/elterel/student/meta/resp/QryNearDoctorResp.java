package com.elterel.student.meta.resp;

import com.elterel.base.net.response.PageTotalParams;
import com.elterel.base.net.response.ResponseData;

import java.io.Serializable;
import java.util.List;

/**
 * 附近医生
 */
public class QryNearDoctorResp extends ResponseData implements PageTotalParams<QryNearDoctorResp.Response_Body.Doctor> {
	private Response_Body response_body;

	public Response_Body getResponsebody() {
		return response_body;
	}

	@Override
	public String getPageTotal() {
		return response_body.getTotal();
	}

	@Override
	public List<QryNearDoctorResp.Response_Body.Doctor> getList() {
		return response_body.getDoctor();
	}

	public static class Response_Body {
		private String total;
		private String pagenum;
		private List<Doctor> doctor;

		public String getTotal() {
			return total;
		}

		public void setTotal(String total) {
			this.total = total;
		}

		public String getPagenum() {
			return pagenum;
		}

		public void setPagenum(String pagenum) {
			this.pagenum = pagenum;
		}

		public List<Doctor> getDoctor() {
			return doctor;
		}

		public void setDoctor(List<Doctor> doctor) {
			this.doctor = doctor;
		}

		public static class Doctor implements Serializable {
			private static final long serialVersionUID = 1L;

			private String doctorid;
			private String nickname;
			private String headurl;
			private String title;
			private String department;
			private String company;
			private String fee;
			private String gooddesc;
			private String servicenum;
			private String label;
			private String ceurl;
			private String distance;
			private String locatname;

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

			public String getServicenum() {
				return servicenum;
			}

			public void setServicenum(String servicenum) {
				this.servicenum = servicenum;
			}

			public String getLabel() {
				return label;
			}

			public void setLabel(String label) {
				this.label = label;
			}

			public String getCeurl() {
				return ceurl;
			}

			public void setCeurl(String ceurl) {
				this.ceurl = ceurl;
			}

			public String getDistance() {
				return distance;
			}

			public void setDistance(String distance) {
				this.distance = distance;
			}

			public String getLocatname() {
				return locatname;
			}

			public void setLocatname(String locatname) {
				this.locatname = locatname;
			}
		}
	}
}
