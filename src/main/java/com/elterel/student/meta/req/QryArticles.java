/*
 * Holds private string query fields on BaseRequestSimplify and a setCurrentPage(int, int) that
 * writes page values as text through the setters.
 */
package com.elterel.student.meta.req;

import com.elterel.base.net.params.sample.BaseRequestSimplify;

public class QryArticles extends BaseRequestSimplify {
	private String consulterid;
	private String qrytype;
	/**
	 * artilable, authorid and catalog are independent text values; none is given a default, so
	 * each stays null until set.
	 */
	private String artilable;
	private String authorid;
	private String catalog;
	private String pagenum;
	private String pagesize;

	public String getCatalog() {
		return catalog;
	}

	public void setCatalog(String catalog) {
		this.catalog = catalog;
	}

	public String getConsulterid() {
		return consulterid;
	}

	public void setConsulterid(String consulterid) {
		this.consulterid = consulterid;
	}

	public String getQrytype() {
		return qrytype;
	}

	public void setQrytype(String qrytype) {
		this.qrytype = qrytype;
	}

	public String getArtilable() {
		return artilable;
	}

	public void setArtilable(String artilable) {
		this.artilable = artilable;
	}

	public String getAuthorid() {
		return authorid;
	}

	public void setAuthorid(String authorid) {
		this.authorid = authorid;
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
	 * Same conversion as ListServ: setCurrentPage(3, 15) sets pagenum "3" and pagesize "15". This
	 * class does not itself declare that it implements PageParams.
	 */
	public void setCurrentPage(int pageNum, int pageSize) {
		setPagenum(pageNum + "");
		setPagesize(pageSize + "");
	}
}
