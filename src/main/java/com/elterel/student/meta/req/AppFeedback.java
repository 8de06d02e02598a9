/*
 * Request parameters for sending feedback: the user id, contact details, the feedback text and the
 * uploaded attachment ids, each set through its own setter.
 */
package com.elterel.student.meta.req;

import com.elterel.base.net.params.sample.BaseRequestSimplify;

/**
 * 意见反馈。attchmentid lists the uploaded attachment ids, each followed by a comma.
 */
public class AppFeedback extends BaseRequestSimplify {
	private String userid;
	private String attchmentid;
	private String contact;
	private String content;

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setAttchmentid(String attchmentid) {
		this.attchmentid = attchmentid;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
