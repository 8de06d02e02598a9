/*
 * Request pairing a user id with a user action, both stored as plain Strings; the setters assign
 * them without checking or converting.
 */
package com.elterel.student.meta.req;

import com.elterel.base.net.params.sample.BaseRequestSimplify;

public class UserAction  extends BaseRequestSimplify {
	
	// 用户id
	private String consulterid;
	
	// 用户行为
	private String action;

	public String getConsulterid() {
		return consulterid;
	}

	public void setConsulterid(String consulterid) {
		this.consulterid = consulterid;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}
	
	
}
