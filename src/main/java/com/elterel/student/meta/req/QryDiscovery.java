/*
 * Holds public string query fields, including latitude and longitude as text, and implements
 * PageParams by writing page values as decimal strings.
 */
package com.elterel.student.meta.req;

import com.elterel.base.net.params.sample.BaseRequestSimplify;
import com.elterel.base.net.request.PageParams;

/**
 *在首页中的”发现”界面中获取本地的妈妈列表
 */
public class QryDiscovery extends BaseRequestSimplify implements PageParams {
	public String consulterid;
	/**
	 * latitude and longitude stay strings, so precision and formatting come from whatever the
	 * caller passes; no range check is made.
	 */
	public String latitude;
	public String longitude;
	public String qrytype;
	public String merchantid;
	public String pagenum;
	public String pagesize;

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getConsulterid() {
		return consulterid;
	}

	public void setConsulterid(String consulterid) {
		this.consulterid = consulterid;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getQrytype() {
		return qrytype;
	}

	public void setQrytype(String qrytype) {
		this.qrytype = qrytype;
	}

	public String getMerchantid() {
		return merchantid;
	}

	public void setMerchantid(String merchantid) {
		this.merchantid = merchantid;
	}

	public String getPagenum() {
		return pagenum;
	}

	public void setPagenum(String pagenum) {
		this.pagenum = pagenum;
	}

	public String getPagesize() {
		return pagesize;
	}

	public void setPagesize(String pagesize) {
		this.pagesize = pagesize;
	}

	/**
	 * setCurrentPage(1, 20) gives pagenum "1" and pagesize "20"; values go through the setters,
	 * though the public fields can also be assigned directly.
	 */
	public void setCurrentPage(int pageNum, int pageSize) {
		setPagenum(pageNum + "");
		setPagesize(pageSize + "");
	}
}
