/*
 * Holds the teacher id and the paging values of a query for the rewards a teacher has received,
 * all as strings.
 */
package com.elterel.student.meta.req;

import com.elterel.base.net.params.sample.BaseRequestSimplify;

/**
 * 老师收到的打赏
 */
public class TeacherRewards extends BaseRequestSimplify {
	private String teacherid;
	private String pagenum;
	private String pagesize;

	public void setTeacherid(String teacherid) {
		this.teacherid = teacherid;
	}

	public void setPagenum(String pagenum) {
		this.pagenum = pagenum;
	}

	public void setPagesize(String pagesize) {
		this.pagesize = pagesize;
	}

	/**
	 * setCurrentPage(1, 10) stores "1" and "10" through the two setters above.
	 */
	public void setCurrentPage(int pageNum, int pageSize) {
		setPagenum(pageNum + "");
		setPagesize(pageSize + "");
	}
}
