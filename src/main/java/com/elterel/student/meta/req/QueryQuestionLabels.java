package com.elterel.student.meta.req;

import com.elterel.base.net.params.sample.BaseRequestSimplify;

/**
 * Question labels of type "1" (mother) or "2" (child). The user id goes out as the key userid.
 */
public class QueryQuestionLabels extends BaseRequestSimplify {
	private String type;
	private String userid;

	public void setType(String type) {
		this.type = type;
	}

	public void setUserId(String userid) {
		this.userid = userid;
	}
}
