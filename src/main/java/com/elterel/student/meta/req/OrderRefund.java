/*
 * Request parameters asking for a refund of one order, naming the order and the user as strings.
 */
package com.elterel.student.meta.req;

import com.elterel.base.net.params.sample.BaseRequestSimplify;

/**
 * 订单退款
 */
public class OrderRefund extends BaseRequestSimplify {
	private String userid;
	private String orderid;

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
}
