/*
 * Paged request parameters for an event list, carrying consulterid, id and qrytype alongside the
 * page fields, all as strings.
 */
package com.elterel.student.meta.req;

import com.elterel.base.net.params.sample.BaseRequestSimplify;

/**
 * 事件查询; qrytype picks the kind of event listed.
 */
public class QryEvent extends BaseRequestSimplify {
	private String consulterid;
	private String id;
	private String qrytype;
	private String pagenum;
	private String pagesize;

	public void setConsulterid(String consulterid) {
		this.consulterid = consulterid;
	}

	public void setId(String id) {
		this.id = id;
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
	 * Fills pagenum and pagesize from numbers in one call; for example, (2, 10) gives "2" and
	 * "10". Zero or negative values are passed through as they are.
	 */
	public void setCurrentPage(int pageNum, int pageSize) {
		setPagenum(pageNum + "");
		setPagesize(pageSize + "");
	}
}
