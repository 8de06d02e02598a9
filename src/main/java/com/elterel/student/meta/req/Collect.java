/*
 * Request parameters for collecting or uncollecting an article: the article id, user id, action
 * code and colltype, all passed as strings with no checks.
 */
package com.elterel.student.meta.req;

import com.elterel.base.net.params.sample.BaseRequestSimplify;

/**
 * 收藏文章 (action "0") or cancel the collection (action "1").
 */
public class Collect extends BaseRequestSimplify {
	private String articleid;
	private String userid;
	private String action;
	private String colltype;

	public void setArticleid(String articleid) {
		this.articleid = articleid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setColltype(String colltype) {
		this.colltype = colltype;
	}
}
