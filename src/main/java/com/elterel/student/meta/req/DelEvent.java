/*
 * Request parameters that name the event to delete by its id and event type, both as strings.
 */
package com.elterel.student.meta.req;

import com.elterel.base.net.params.sample.BaseRequestSimplify;

/**
 * 删除事件
 */
public class DelEvent extends BaseRequestSimplify {
	private String eventid;
	private String eventtype;

	public void setEventid(String eventid) {
		this.eventid = eventid;
	}

	public void setEventtype(String eventtype) {
		this.eventtype = eventtype;
	}
}
