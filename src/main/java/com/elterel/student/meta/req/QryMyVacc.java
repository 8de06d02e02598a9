/*
 * Paged request parameters for the vaccination records of one child, identified by childid.
 */
package com.elterel.student.meta.req;

import com.elterel.base.net.params.sample.BaseRequestSimplify;

/**
 * 疫苗记录查询
 */
public class QryMyVacc extends BaseRequestSimplify {
	private String childid;
	private String pagenum;
	private String pagesize;

	public void setChildid(String childid) {
		this.childid = childid;
	}

	public void setPagenum(String pagenum) {
		this.pagenum = pagenum;
	}

	public void setPagesize(String pagesize) {
		this.pagesize = pagesize;
	}

	/**
	 * Writes both page values as text; for example, page 3 with 10 items gives "3" and "10".
	 */
	public void setCurrentPage(int pageNum, int pageSize) {
		setPagenum(pageNum + "");
		setPagesize(pageSize + "");
	}
}
