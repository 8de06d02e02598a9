package com.elterel.base.net.response;

import retrofit2.Response;

/**
 * Result of a request once its response_head has been checked.
 */
public interface ResponseCallback<T> {

	void onResponseSuccess(Response<T> response);

	void onResponseFailure(String retcode, String errorTip);
}
