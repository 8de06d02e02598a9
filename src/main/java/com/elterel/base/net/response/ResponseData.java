package com.elterel.base.net.response;

/**
 * Base of every response bean: Gson fills response_head, the subclass adds its response_body.
 */
public class ResponseData implements ResponseHeadImpl {

	private Response_Head response_head;

	@Override
	public Response_Head getResponseHead() {
		return response_head;
	}
}
