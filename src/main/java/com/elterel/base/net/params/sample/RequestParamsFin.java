/*
 * RequestParams variant that only renames request_header to request_head, leaving the body wrapped
 * under its name; getMenuid returns the opcode.
 */
package com.elterel.base.net.params.sample;

import com.elterel.base.net.request.RequestParams;

public class RequestParamsFin extends RequestParams {

	public RequestParamsFin(Object body) {
		super(body);

	}

	@Override
	protected String reSetJson(String json, String bodyName) {
		return json.replace("request_header", "request_head");
	}

	public String getMenuid() {
		return opcode;
	}

}
