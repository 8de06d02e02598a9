/*
 * Placeholder page for the demo pager that plugs into SwipeRefreshFragment but supplies no cache
 * key, no page request and no callback, and does nothing when asked to request.
 */
package com.elterel.base.demo;

import com.elterel.base.fragment.SwipeRefreshFragment;
import com.elterel.base.net.request.BaseRequest;

import retrofit2.Callback;

public class DemoListFragment extends SwipeRefreshFragment {

    @Override
    public String getCacheKey() {
        return null;
    }

    @Override
    protected BaseRequest initPageRequest() {
        return null;
    }

    @Override
    protected void doRequest(BaseRequest request, Callback callback) {

    }

    @Override
    protected Callback getPageCallback() {
        return null;
    }
}
