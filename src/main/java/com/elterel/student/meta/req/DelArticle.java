/*
 * Holds one arcitleid string on BaseRequestSimplify, stored and returned unchanged and null until
 * set.
 */
package com.elterel.student.meta.req;

import com.elterel.base.net.params.sample.BaseRequestSimplify;

public class DelArticle extends BaseRequestSimplify {
	private String arcitleid;

	public String getArcitleid() {
		return arcitleid;
	}

	public void setArcitleid(String arcitleid) {
		this.arcitleid = arcitleid;
	}

}
