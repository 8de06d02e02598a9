package com.elterel.base.net.response;

/**
 * A response that carries a response_head.
 */
public interface ResponseHeadImpl {

	Response_Head getResponseHead();
}
