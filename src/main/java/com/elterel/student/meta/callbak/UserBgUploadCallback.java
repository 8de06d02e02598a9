/*
 * Chains two steps after a background image upload. The upload reply's headers give the attachment
 * id and URL, and a profile update request sends that id. Only the result of that request decides
 * whether the wrapped callback gets onResponse or onFailure.
 */
package com.elterel.student.meta.callbak;

import android.app.Activity;

import com.elterel.base.upload.UploadCallback;
import com.elterel.base.util.StringUtil;
import com.elterel.student.app.AppSession;
import com.elterel.student.meta.ApiCallback;
import com.elterel.student.meta.RequestHelper;
import com.elterel.student.meta.req.ManageUser;
import com.elterel.student.meta.resp.ManageUserResp;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Upload callback for a new profile background: once the image is stored, the user's profile is
 * updated with it (ManageUser action 2, backpicid) and AppSession.getBackurl() returns the new
 * image URL. Only then is the inner callback told; any failure goes to its onFailure.
 */
public class UserBgUploadCallback extends UploadCallback {

    private Activity activity;
    /**
     * Callback supplied by the caller; it gets the final outcome of both steps.
     */
    private UploadCallback inner;

    public UserBgUploadCallback(Activity activity, UploadCallback inner) {
        this.activity = activity;
        this.inner = inner;
    }

    @Override
    public void onResponse(final Call call, final Response response) {
        super.onResponse(call, response);
        // The id and URL come from response headers, not the body; the URL is held in a final
        // local for the later request callback.
        final String attachmentId = response.headers().get("attachmentid");
        final String url = response.headers().get("attchurl");
        // A non-success HTTP status or a missing id stops the chain before any profile request;
        // for example, a 500 reply reaches inner as "upload failed: 500".
        if (!response.isSuccessful() || StringUtil.isEmpty(attachmentId)) {
            inner.onFailure(call, new IllegalStateException("upload failed: " + response.code()));
            return;
        }
        ManageUser req = new ManageUser();
        req.setAction("2");
        req.setConsulterid(AppSession.getUserid());
        req.setBackpicid(attachmentId);
        RequestHelper.getInstance().doRequest(activity, req, new ApiCallback<ManageUserResp>(activity) {
            @Override
            public void onResponseSuccess(Response resp) {
                super.onResponseSuccess(resp);
                AppSession.setBackurl(url);
                // The original upload call and response are passed on, not the profile reply.
                inner.onResponse(call, response);
            }

            @Override
            public void onResponseFailure(String retcode, String errorTip) {
                super.onResponseFailure(retcode, errorTip);
                inner.onFailure(call, new IllegalStateException(errorTip));
            }
        });
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        super.onFailure(call, t);
        inner.onFailure(call, t);
    }
}
