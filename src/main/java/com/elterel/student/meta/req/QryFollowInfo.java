/*
 * Paged request parameters for a user's follow lists; querytype picks which list is returned.
 */
package com.elterel.student.meta.req;

import com.elterel.base.net.params.sample.BaseRequestSimplify;

/**
 * 关注信息查询; querytype "1" whom the user follows, "2" the user's fans.
 */
public class QryFollowInfo extends BaseRequestSimplify {
	private String userid;
	private String querytype;
	private String pagenum;
	private String pagesize;

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setQuerytype(String querytype) {
		this.querytype = querytype;
	}

	public void setPagenum(String pagenum) {
		this.pagenum = pagenum;
	}

	public void setPagesize(String pagesize) {
		this.pagesize = pagesize;
	}

	/**
	 * Both numbers are turned into strings by concatenation; for example, (4, 15) sets "4" and
	 * "15". Nothing requires either value to be positive.
	 */
	public void setCurrentPage(int pageNum, int pageSize) {
		setPagenum(pageNum + "");
		setPagesize(pageSize + "");
	}
}
