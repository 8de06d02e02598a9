/*
 * Exposes one page of nearby hospitals and the total count through PageTotalParams. Each Hospital
 * is Serializable and holds hosname, name, picture url, distance, address, tel, locatname and
 * coordinates as read-only strings.
 */
package com.elterel.student.meta.resp;

import com.elterel.base.net.response.PageTotalParams;
import com.elterel.base.net.response.ResponseData;

import java.io.Serializable;
import java.util.List;

/**
 * 附近医院
 */
public class QryNearHospitalResp extends ResponseData implements PageTotalParams<QryNearHospitalResp.Response_Body.Hospital> {
	private Response_Body response_body;

	@Override
	public String getPageTotal() {
		return response_body.getTotal();
	}

	@Override
	public List<QryNearHospitalResp.Response_Body.Hospital> getList() {
		return response_body.getHospital();
	}

	public static class Response_Body {
		private String total;
		private String pagenum;
		private List<Hospital> hospital;

		public String getTotal() {
			return total;
		}

		public List<Hospital> getHospital() {
			return hospital;
		}

		public static class Hospital implements Serializable {
			private static final long serialVersionUID = 1L;

			/**
			 * hosname and name are separate fields; getName does not fall back to hosname when
			 * name is null.
			 */
			private String hosname;
			private String name;
			private String picurl;
			private String distance;
			private String address;
			private String tel;
			private String locatname;
			/**
			 * Coordinates are strings and must be parsed before use; empty or non-numeric text
			 * makes Double.parseDouble throw NumberFormatException.
			 */
			private String latitude;
			private String longitude;

			public String getHosname() {
				return hosname;
			}

			public String getName() {
				return name;
			}

			public String getPicurl() {
				return picurl;
			}

			public String getDistance() {
				return distance;
			}

			public String getAddress() {
				return address;
			}

			public String getTel() {
				return tel;
			}

			public String getLocatname() {
				return locatname;
			}

			public String getLatitude() {
				return latitude;
			}

			public String getLongitude() {
				return longitude;
			}
		}
	}
}
