/*
 * Holds two private strings, servnum and isdryrun; isdryrun is text rather than a boolean, so the
 * caller chooses its exact value.
 */
package com.elterel.student.meta.req;

import com.elterel.base.net.params.sample.BaseRequestSimplify;

/**
 * 短信验证码
 * 
 * 
 */
public class SmsValidateCode extends BaseRequestSimplify {
	private String servnum;
	private String isdryrun;

	public String getServnum() {
		return servnum;
	}

	public void setServnum(String servnum) {
		this.servnum = servnum;
	}

	public String getIsdryrun() {
		return isdryrun;
	}

	public void setIsdryrun(String isdryrun) {
		this.isdryrun = isdryrun;
	}

}
