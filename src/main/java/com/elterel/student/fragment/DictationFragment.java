/*
 * Shows a paged list of dictation records for the signed-in user. initView makes an empty adapter
 * and posts the first request to the recycler's message queue, so the request runs after initView
 * returns. onRefresh replaces the adapter's rows with a response's list, onPageUpdate appends
 * them, and each then redraws the whole list.
 */
package com.elterel.student.fragment;

import android.os.Bundle;

import com.elterel.base.net.request.BaseRequest;
import com.elterel.student.R;
import com.elterel.student.adapter.DictationAdapter;
import com.elterel.student.app.AppSession;
import com.elterel.student.base.fragment.BasePageListFragment;
import com.elterel.student.meta.req.QryDictation;
import com.elterel.student.meta.resp.QryDictationResp;

import java.util.ArrayList;

//听写
public class DictationFragment extends BasePageListFragment {

    private DictationAdapter mAdapter;
    private String mEventId = "";

    @Override
    protected void initView() {
        super.initView();
        mAdapter = new DictationAdapter(getContext(), new ArrayList<>());
        getRecyclerView().setAdapter(mAdapter);
        getRecyclerView().post(new Runnable() {
            @Override
            public void run() {
                launchRequest();
            }
        });
    }



    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
    }

    @Override
    protected int getContentLayoutId() {
        // Uses the same layout as OralCalculationFragment.
        return R.layout.oral_calculation_fragment;
    }


    @Override
    protected void onPageUpdate(Object result) {
        super.onPageUpdate(result);
        QryDictationResp resp = (QryDictationResp) result;
        mAdapter.addAll(resp.getList());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onRefresh(Object result) {
        super.onRefresh(result);
        QryDictationResp resp = (QryDictationResp) result;
        mAdapter.setList(resp.getList());
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Every request is the same: the AppSession user id, semester "1", page "1" and 20 rows, all
     * sent as strings.
     */
    @Override
    protected BaseRequest initPageRequest() {
        QryDictation request = new QryDictation();
        Bundle b = getArguments();
        request.setConsulterid(AppSession.getUserid());
        request.setSemester("1");
        request.setPagesize("20");
        request.setPagenum("1");
        return request;
    }

    @Override
    public String getCacheKey() {
        // Returns no cache key for this list.
        return null;
    }
}
