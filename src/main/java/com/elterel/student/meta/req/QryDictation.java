/*
 * Paged request parameters for a list of dictation items, carrying the consulter id and semester;
 * every value is sent as a string.
 */
package com.elterel.student.meta.req;

import com.elterel.base.net.params.sample.BaseRequestSimplify;

/**
 * 听写查询
 */
public class QryDictation extends BaseRequestSimplify {
	private String consulterid;
	private String semester;
	private String pagenum;
	private String pagesize;

	public void setConsulterid(String consulterid) {
		this.consulterid = consulterid;
	}

	public void setSemester(String semester) {
		this.semester = semester;
	}

	public void setPagenum(String pagenum) {
		this.pagenum = pagenum;
	}

	public void setPagesize(String pagesize) {
		this.pagesize = pagesize;
	}

	/**
	 * Sets both page fields from numbers; for example, (1, 10) gives "1" and "10".
	 */
	public void setCurrentPage(int pageNum, int pageSize) {
		setPagenum(pageNum + "");
		setPagesize(pageSize + "");
	}
}
