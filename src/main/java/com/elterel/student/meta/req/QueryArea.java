/*
 * Request parameters for an area lookup under a parent code, with flag and type sent as two
 * further codes, all as strings.
 */
package com.elterel.student.meta.req;

import com.elterel.base.net.params.sample.BaseRequestSimplify;

/**
 * 地区查询
 */
public class QueryArea extends BaseRequestSimplify {
	private String parentcode;
	private String flag;
	private String type;

	public void setParentcode(String parentcode) {
		this.parentcode = parentcode;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setType(String type) {
		this.type = type;
	}
}
