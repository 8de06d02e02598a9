/*
 * Request parameters naming the order to close and the user it belongs to, each set as a string.
 */
package com.elterel.student.meta.req;

import com.elterel.base.net.params.sample.BaseRequestSimplify;

/**
 * 关闭订单
 */
public class CloseOrder extends BaseRequestSimplify {
	private String orderid;
	private String userid;

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}
}
