/*
 * Paged request parameters for a user's coupons; qrystatus selects which coupons are listed and
 * qrytype gives the kind of query.
 */
package com.elterel.student.meta.req;

import com.elterel.base.net.params.sample.BaseRequestSimplify;

/**
 * 优惠券查询; qrystatus "0" usable, "1" used, "2" expired.
 */
public class QryCoupon extends BaseRequestSimplify {
	private String userid;
	private String qrytype;
	private String qrystatus;
	private String pagenum;
	private String pagesize;

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setQrytype(String qrytype) {
		this.qrytype = qrytype;
	}

	public void setQrystatus(String qrystatus) {
		this.qrystatus = qrystatus;
	}

	public void setPagenum(String pagenum) {
		this.pagenum = pagenum;
	}

	public void setPagesize(String pagesize) {
		this.pagesize = pagesize;
	}

	/**
	 * Writes both page values as decimal text; for example, page 3 with 15 items per page becomes
	 * "3" and "15".
	 */
	public void setCurrentPage(int pageNum, int pageSize) {
		setPagenum(pageNum + "");
		setPagesize(pageSize + "");
	}
}
