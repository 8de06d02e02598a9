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

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getRefundfee() {
		return refundfee;
	}

	public void setRefundfee(String refundfee) {
		this.refundfee = refundfee;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getAttachs() {
		return attachs;
	}

	public void setAttachs(String attachs) {
		this.attachs = attachs;
	}
}
