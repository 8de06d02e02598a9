/*
 * Swipe-refresh list fragment base that sends paged requests through the shared RequestHelper and
 * supplies an ApiCallback tied to this fragment as its page callback.
 */
package com.elterel.student.base.fragment;

import android.app.Activity;

import com.elterel.base.fragment.SwipeRefreshFragment;
import com.elterel.base.net.request.BaseRequest;
import com.elterel.student.meta.ApiCallback;
import com.elterel.student.meta.RequestHelper;

import retrofit2.Callback;

public abstract class BasePageListFragment extends SwipeRefreshFragment {

    @Override
    public void doRequest(BaseRequest request, Callback pageCallback) {
        Activity activity = getActivity();
        // The request is skipped when the fragment has no Activity, so a refresh after detaching
        // does nothing.
        if (activity != null) {
            RequestHelper.getInstance().doRequest(getActivity(), request, pageCallback);
        }
    }

    @Override
    protected final Callback getPageCallback() {
        return new ApiCallback<>(getActivity(), this);
    }
}
