/*
 * Holds the five string values of a request that rewards a teacher (user, teacher, content, type
 * and order id), each stored by its own setter with no checking.
 */
package com.elterel.student.meta.req;

import com.elterel.base.net.params.sample.BaseRequestSimplify;

/**
 * 打赏老师
 */
public class SendReward extends BaseRequestSimplify {
	private String userid;
	private String teacherid;
	private String content;
	private String type;
	private String orderid;

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setTeacherid(String teacherid) {
		this.teacherid = teacherid;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
}
