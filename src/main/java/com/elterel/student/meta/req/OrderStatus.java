/*
 * Request parameters holding only the id of the order whose status is queried.
 */
package com.elterel.student.meta.req;

import com.elterel.base.net.params.sample.BaseRequestSimplify;

/**
 * 订单状态查询
 */
public class OrderStatus extends BaseRequestSimplify {
	private String orderid;

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
}
