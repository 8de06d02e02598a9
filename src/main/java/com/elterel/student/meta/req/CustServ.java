/*
 * Request parameters for an after-sales application on an order: the user, a reason, a phone
 * number, the refund amount, a description and attachment ids.
 */
package com.elterel.student.meta.req;

import com.elterel.base.net.params.sample.BaseRequestSimplify;

/**
 * 申请售后。attachs lists the uploaded attachment ids, each followed by a comma.
 */
public class CustServ extends BaseRequestSimplify {
	private String userid;
	private String reason;
	private String orderid;
	private String phone;
	private String refundfee;
	private String desc;
	private String attachs;

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * The refund amount is a string, and the setter stores whatever text it receives without any
	 * format or range check.
	 */
	public void setRefundfee(String refundfee) {
		this.refundfee = refundfee;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setAttachs(String attachs) {
		this.attachs = attachs;
	}
}
