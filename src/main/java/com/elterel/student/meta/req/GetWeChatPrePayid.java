/*
 * Holds six private strings on BaseRequestSimplify: userid, orderid, producttype, fee, customerid
 * and resserial, each with plain accessors.
 */
package com.elterel.student.meta.req;

import com.elterel.base.net.params.sample.BaseRequestSimplify;

public class GetWeChatPrePayid extends BaseRequestSimplify {
	private String userid;
	private String orderid;
	private String producttype;
	/**
	 * fee is a String, so amount formatting and units are set entirely by the caller; nothing here
	 * parses or rounds it.
	 */
	private String fee;
	/**
	 * customerid and resserial share names with fields of Ask, but each class keeps its own copy
	 * and nothing links them.
	 */
	private String customerid;
	private String resserial;

	public String getResserial() {
		return resserial;
	}

	public void setResserial(String resserial) {
		this.resserial = resserial;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getProducttype() {
		return producttype;
	}

	public void setProducttype(String producttype) {
		this.producttype = producttype;
	}

	public String getFee() {
		return fee;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}

	public String getCustomerid() {
		return customerid;
	}

	public void setCustomerid(String customerid) {
		this.customerid = customerid;
	}

}
