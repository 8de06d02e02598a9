/*
 * Shows a paged list of oral-calculation records for the signed-in user, in the same way as
 * DictationFragment. initView builds an empty adapter and posts the first request to the
 * recycler's queue, so it runs once initView has returned. onRefresh replaces the adapter's rows,
 * onPageUpdate appends a later page, and both redraw the full list.
 */
package com.elterel.student.fragment;

import com.elterel.base.net.request.BaseRequest;
import com.elterel.student.R;
import com.elterel.student.adapter.OralCalculationAdapter;
import com.elterel.student.app.AppSession;
import com.elterel.student.base.fragment.BasePageListFragment;
import com.elterel.student.meta.req.QryCalculation;
import com.elterel.student.meta.resp.QryCalculationResp;

import java.util.ArrayList;

//口算
public class OralCalculationFragment extends BasePageListFragment {

    private OralCalculationAdapter mAdapter;
    private String mEventId = "";

    @Override
    protected void initView() {
        super.initView();
        mAdapter = new OralCalculationAdapter(getContext(), new ArrayList<>());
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
        // DictationFragment uses this layout too.
        return R.layout.oral_calculation_fragment;
    }


    @Override
    protected void onPageUpdate(Object result) {
        super.onPageUpdate(result);
        QryCalculationResp resp = (QryCalculationResp) result;
        mAdapter.addAll(resp.getList());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onRefresh(Object result) {
        super.onRefresh(result);
        QryCalculationResp resp = (QryCalculationResp) result;
        mAdapter.setList(resp.getList());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected BaseRequest initPageRequest() {
        // Only the user id varies; the rest is fixed at semester "1", the first page and 20 rows
        // per page, all as strings.
        QryCalculation request = new QryCalculation();
        request.setConsulterid(AppSession.getUserid());
        request.setSemester("1");
        request.setPagesize("20");
        request.setPagenum("1");
        return request;
    }

    @Override
    public String getCacheKey() {
        // No cache key is supplied for this list.
        return null;
    }
}
