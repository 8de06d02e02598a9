/*
 * Exposes one page of nearby doctors and the total count through PageTotalParams. Each Doctor is
 * Serializable with serialVersionUID 1L and holds thirteen read-only strings, from id and nickname
 * through fee, label, ceurl, distance and locatname.
 */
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

	/**
	 * Needs a non-null response_body; there is no getResponsebody, so this method and getList are
	 * the only public ways into the body.
	 */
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

		public List<Doctor> getDoctor() {
			return doctor;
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
			/**
			 * Named servicenum here but servicetimes in the single-teacher detail response, so
			 * code that maps one to the other must use each name as it stands.
			 */
			private String servicenum;
			private String label;
			private String ceurl;
			/**
			 * Taken as given; nothing here computes a distance.
			 */
			private String distance;
			private String locatname;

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

			public String getFee() {
				return fee;
			}

			public String getGooddesc() {
				return gooddesc;
			}

			public String getServicenum() {
				return servicenum;
			}

			public String getLabel() {
				return label;
			}

			public String getCeurl() {
				return ceurl;
			}

			public String getDistance() {
				return distance;
			}

			public String getLocatname() {
				return locatname;
			}
		}
	}
}
