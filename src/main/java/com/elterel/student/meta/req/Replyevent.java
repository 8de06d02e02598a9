/*
 * Holds six private strings on BaseRequestSimplify: eventid, refloor, reman, repliedman,
 * repliedname and redesc, each with plain accessors.
 */
package com.elterel.student.meta.req;

import com.elterel.base.net.params.sample.BaseRequestSimplify;

public class Replyevent extends BaseRequestSimplify {

	private String eventid;
	/**
	 * refloor is text, not a number, so any numbering or ordering is left to the caller.
	 */
	private String refloor;
	private String reman;
	/**
	 * repliedman and repliedname are separate fields; setting one does not fill the other, so
	 * callers keep them consistent themselves.
	 */
	private String repliedman;
	private String repliedname;
	private String redesc;

	public String getRepliedman() {
		return repliedman;
	}

	public void setRepliedman(String repliedman) {
		this.repliedman = repliedman;
	}

	public String getEventid() {
		return eventid;
	}

	public void setEventid(String eventid) {
		this.eventid = eventid;
	}

	public String getRefloor() {
		return refloor;
	}

	public void setRefloor(String refloor) {
		this.refloor = refloor;
	}

	public String getReman() {
		return reman;
	}

	public void setReman(String reman) {
		this.reman = reman;
	}

	public String getRedesc() {
		return redesc;
	}

	public void setRedesc(String redesc) {
		this.redesc = redesc;
	}

	public String getRepliedname() {
		return repliedname;
	}

	public void setRepliedname(String repliedname) {
		this.repliedname = repliedname;
	}
}
