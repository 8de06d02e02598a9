/*
 * Fragment base that inflates the layout from getLayoutId and then calls initView once the view
 * exists. Because onViewCreated is final, subclasses do their view setup in initView. doRequest
 * sends requests through the shared RequestHelper along with the host Activity.
 */
package com.elterel.student.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elterel.base.net.request.BaseRequest;
import com.elterel.student.meta.RequestHelper;

import retrofit2.Callback;

public abstract class BaseFragment extends com.elterel.base.fragment.BaseFragment {


    public void doRequest(BaseRequest request, Callback callback) {
        RequestHelper.getInstance().doRequest(getActivity(), request, callback);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    protected abstract void initView();

    protected abstract int getLayoutId();
}
