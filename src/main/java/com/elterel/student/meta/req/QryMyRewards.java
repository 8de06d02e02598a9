/*
 * Paged request parameters for the rewards list of one user, identified by userid.
 */
package com.elterel.student.meta.req;

import com.elterel.base.net.params.sample.BaseRequestSimplify;

/**
 * 我的打赏
 */
public class QryMyRewards extends BaseRequestSimplify {
	private String userid;
	private String pagenum;
	private String pagesize;

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setPagenum(String pagenum) {
		this.pagenum = pagenum;
	}

	public void setPagesize(String pagesize) {
		this.pagesize = pagesize;
	}

	/**
	 * Writes both page values as text; for example, page 2 with 10 items gives "2" and "10".
	 */
	public void setCurrentPage(int pageNum, int pageSize) {
		setPagenum(pageNum + "");
		setPagesize(pageSize + "");
	}
}
