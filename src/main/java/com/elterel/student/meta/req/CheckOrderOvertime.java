/*
 * Wraps one consulterid string on BaseRequestSimplify; the setter stores it as given, and it stays
 * null until set.
 */
package com.elterel.student.meta.req;

import com.elterel.base.net.params.sample.BaseRequestSimplify;

public class CheckOrderOvertime extends BaseRequestSimplify {
	private String consulterid;

	public String getConsulterid() {
		return consulterid;
	}

	public void setConsulterid(String consulterid) {
		this.consulterid = consulterid;
	}

}
