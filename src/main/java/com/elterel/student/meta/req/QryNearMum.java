/*
 * Paged request parameters for a search by position and name, where type and qrytype are two
 * separate codes that are both sent with the request.
 */
package com.elterel.student.meta.req;

import com.elterel.base.net.params.sample.BaseRequestSimplify;

/**
 * 附近的妈妈; also the parameters of QryNearDoctor and QryNearHospital.
 */
public class QryNearMum extends BaseRequestSimplify {
	private String consulterid;
	private String name;
	private String latitude;
	private String longitude;
	private String type;
	private String qrytype;
	private String pagenum;
	private String pagesize;

	public void setConsulterid(String consulterid) {
		this.consulterid = consulterid;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * The position is sent as two strings, latitude and longitude, so the caller fixes their text
	 * format.
	 */
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setQrytype(String qrytype) {
		this.qrytype = qrytype;
	}

	public void setPagenum(String pagenum) {
		this.pagenum = pagenum;
	}

	public void setPagesize(String pagesize) {
		this.pagesize = pagesize;
	}

	/**
	 * Sets pagenum and pagesize from numbers; for example, (2, 10) gives "2" and "10".
	 */
	public void setCurrentPage(int pageNum, int pageSize) {
		setPagenum(pageNum + "");
		setPagesize(pageSize + "");
	}
}
