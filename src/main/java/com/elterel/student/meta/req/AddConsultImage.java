/*
 * Holds three strings, consulterid, id and attchid, on a BaseRequestSimplify subclass; each setter
 * stores its argument unchanged and each getter returns it, null until set.
 */
package com.elterel.student.meta.req;

import com.elterel.base.net.params.sample.BaseRequestSimplify;

public class AddConsultImage extends BaseRequestSimplify {
	private String consulterid;
	private String id;
	private String attchid;

	public String getConsulterid() {
		return consulterid;
	}

	public void setConsulterid(String consulterid) {
		this.consulterid = consulterid;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAttchid() {
		return attchid;
	}

	public void setAttchid(String attchid) {
		this.attchid = attchid;
	}
}
