/*
 * Request parameters for looking up one teacher's details, holding a user id alongside the
 * customer id, both as plain strings.
 */
package com.elterel.student.meta.req;

import com.elterel.base.net.params.sample.BaseRequestSimplify;

/**
 * 老师详情; customerid is the teacher's id.
 */
public class QryDoctor extends BaseRequestSimplify {
	private String userid;
	private String customerid;

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setCustomerid(String customerid) {
		this.customerid = customerid;
	}
}
