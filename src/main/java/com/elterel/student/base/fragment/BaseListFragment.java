/*
 * RecyclerView fragment base whose doRequest sends requests through the shared RequestHelper,
 * passing the host Activity.
 */
package com.elterel.student.base.fragment;

import com.elterel.base.fragment.RecyclerViewFragment;
import com.elterel.base.net.request.BaseRequest;
import com.elterel.student.meta.RequestHelper;

import retrofit2.Callback;

public abstract class BaseListFragment extends  RecyclerViewFragment {

    public void doRequest(BaseRequest request, Callback callback) {
        RequestHelper.getInstance().doRequest(getActivity(), request, callback);
    }
}
