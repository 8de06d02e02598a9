/*
 * Holds public string fields for a paged lookup and implements PageParams by turning the integer
 * page number and size into decimal strings stored in pagenum and pagesize.
 */
package com.elterel.student.meta.req;

import com.elterel.base.net.params.sample.BaseRequestSimplify;
import com.elterel.base.net.request.PageParams;

/**
 * 查询专家提供的服务
 * 
 * 
 */
public class ListServ extends BaseRequestSimplify implements PageParams {
	/**
	 * Fields are public as well as wrapped by accessors, so code can assign them directly without
	 * going through the setters.
	 */
	public String merchantid;
	public String bizcustid;
	public String consulterid;
	public String status;// 服务状态（企业和客户间所做的设置）
	public String bizservid;
	public String pagenum;
	public String pagesize;

	public String getMerchantid() {
		return merchantid;
	}

	public void setMerchantid(String merchantid) {
		this.merchantid = merchantid;
	}

	public String getBizcustid() {
		return bizcustid;
	}

	public void setBizcustid(String bizcustid) {
		this.bizcustid = bizcustid;
	}

	public String getConsulterid() {
		return consulterid;
	}

	public void setConsulterid(String consulterid) {
		this.consulterid = consulterid;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getBizservid() {
		return bizservid;
	}

	public void setBizservid(String bizservid) {
		this.bizservid = bizservid;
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
	 * Converts both ints by string concatenation through the setters, so setCurrentPage(2, 10)
	 * yields pagenum "2" and pagesize "10"; zero or negative values pass through as "0" or "-1"
	 * with no check.
	 */
	public void setCurrentPage(int pageNum, int pageSize) {
		setPagenum(pageNum + "");
		setPagesize(pageSize + "");
	}
}
