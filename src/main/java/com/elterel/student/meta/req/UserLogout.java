/*
 * Holds only the user id of a logout request, stored unchanged by its setter.
 */
package com.elterel.student.meta.req;

import com.elterel.base.net.params.sample.BaseRequestSimplify;

/**
 * 用户注销
 */
public class UserLogout extends BaseRequestSimplify {
	private String userid;

	public void setUserid(String userid) {
		this.userid = userid;
	}
}
