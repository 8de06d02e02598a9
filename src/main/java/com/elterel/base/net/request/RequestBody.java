package com.elterel.base.net.request;

/**
 * request_body wrapper. The field must be called body: TojsonNameStrategy writes it under the
 * request's lowercased class name and RequestParams.reSetJson then cuts that {"name": opening
 * away, leaving one closing brace too many that reSetJson takes off again before
 * ,"request_head":.
 */
public class RequestBody {

	private Object body;

	/**
	 * Keeps that brace count right whatever order Gson lists fields in. On Android fields come
	 * sorted by name: the request body is written before the request header, reSetJson takes off
	 * the extra brace there, and here request_header comes first in its object, so nothing changes.
	 * On a desktop JVM fields come in declaration order: the header is written first, and the
	 * extra brace is taken off here instead, before request_header. Either way the JSON gets this
	 * harmless extra key: "request_tail":{"request_head":"","tail_end":{"end":""}} (Android) or
	 * "request_tail":{"tail_end":{"end":"","request_head":""}} (desktop).
	 */
	private Tail request_tail = new Tail();

	public RequestBody() {
	}

	public Object getBody() {
		return body;
	}

	public void setBody(Object body) {
		this.body = body;
	}

	private static class Tail {
		// Declared before request_header, sorted after it.
		private TailEnd tail_end = new TailEnd();
		private String request_header = "";
	}

	private static class TailEnd {
		// Not empty, so a comma may follow it.
		private String end = "";
	}
}
