package com.elterel.base.net.request;

/**
 * Builds the request_head of a request. RequestParams casts the result to RequestHeader.
 */
public interface ReqHeadParams {

	Object processHeader(RequestParams requestParams);
}
