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

	public String getConsulterid() {
		return consulterid;
	}

	public void setConsulterid(String consulterid) {
		this.consulterid = consulterid;
	}

	public String getSemester() {
		return semester;
	}

	public void setSemester(String semester) {
		this.semester = semester;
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

	public void setCurrentPage(int pageNum, int pageSize) {
		setPagenum(pageNum + "");
		setPagesize(pageSize + "");
	}
}
