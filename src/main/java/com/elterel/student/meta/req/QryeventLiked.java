/*
 * Paged request parameters for the list of likes on one event, identified by its id.
 */
package com.elterel.student.meta.req;

import com.elterel.base.net.params.sample.BaseRequestSimplify;

/**
 * 事件点赞列表
 */
public class QryeventLiked extends BaseRequestSimplify {
	private String eventid;
	private String pagenum;
	private String pagesize;

	public void setEventid(String eventid) {
		this.eventid = eventid;
	}

	public void setPagenum(String pagenum) {
		this.pagenum = pagenum;
	}

	public void setPagesize(String pagesize) {
		this.pagesize = pagesize;
	}

	/**
	 * Writes both page values as text; for example, page 1 with 20 items gives "1" and "20".
	 */
	public void setCurrentPage(int pageNum, int pageSize) {
		setPagenum(pageNum + "");
		setPagesize(pageSize + "");
	}
}
