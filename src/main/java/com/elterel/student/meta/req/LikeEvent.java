/*
 * Request parameters for liking an event or taking the like back; the action code picks which, and
 * userid names who acts.
 */
package com.elterel.student.meta.req;

import com.elterel.base.net.params.sample.BaseRequestSimplify;

/**
 * 点赞 (action "1") or cancel it (action "0").
 */
public class LikeEvent extends BaseRequestSimplify {
	private String eventid;
	private String action;
	private String userid;

	public void setEventid(String eventid) {
		this.eventid = eventid;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}
}
