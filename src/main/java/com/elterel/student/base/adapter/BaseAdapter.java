/*
 * List adapter base that sends network requests through the shared RequestHelper, casting its
 * context to an Activity, so it must be built with an Activity context.
 */
package com.elterel.student.base.adapter;

import android.app.Activity;
import android.content.Context;

import com.elterel.base.net.request.BaseRequest;
import com.elterel.student.meta.RequestHelper;

import java.util.List;

import retrofit2.Callback;

public abstract class BaseAdapter<T> extends com.elterel.base.adapter.BaseAdapter<T> {

    public void doRequest(BaseRequest request, Callback callback) {
        RequestHelper.getInstance().doRequest((Activity) getContext(), request, callback);
    }

    public BaseAdapter(Context context, List entities) {
        super(context, entities);
    }
}
