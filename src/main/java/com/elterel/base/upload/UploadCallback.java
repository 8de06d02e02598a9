/*
 * Retrofit callback for uploads that only logs: the status code and attachmentid header on a
 * response, and the error message on failure.
 */
package com.elterel.base.upload;

import com.elterel.base.util.log.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadCallback<T> implements Callback<T> {

    public UploadCallback() {

    }


    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        LogUtil.e("XXXXXXXXXXXXXXXXXXXXX", "onResponse " + response.code() + response.headers().get("attachmentid"));
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        LogUtil.e("XXXXXXXXXXXXXXXXXXXXX", "onFailure " + t.getMessage());
    }

    /**
     * Hook outside Retrofit's Callback; UploadHelper calls it from its worker thread with the Call
     * it has already enqueued.
     */
    public void onDoRequest(Call<T> call) {
        LogUtil.e("XXXXXXXXXXXXXXXXXXXXX", "onDoRequest ");
    }
}
