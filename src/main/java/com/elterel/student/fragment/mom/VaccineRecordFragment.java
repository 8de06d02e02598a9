/*
 * Lists vaccine records for the child chosen in VaccineManageActivity. On initView the fragment
 * registers itself as that activity's baby-selection listener. Each selection stores the child's
 * id, replaces the page request with one for that child and loads it. onRefresh builds a fresh
 * VaccineRecordAdapter bound to the current child id, and onPageUpdate appends to the adapter made
 * by the last refresh.
 */
package com.elterel.student.fragment.mom;

import com.elterel.base.net.request.BaseRequest;
import com.elterel.base.util.log.LogUtil;
import com.elterel.student.activity.mum.VaccineManageActivity;
import com.elterel.student.adapter.VaccineRecordAdapter;
import com.elterel.student.base.fragment.BasePageListFragment;
import com.elterel.student.meta.req.QryMyVacc;
import com.elterel.student.meta.resp.ManageChildResp;
import com.elterel.student.meta.resp.QryMyVaccResp;

import java.util.ArrayList;

public class VaccineRecordFragment extends BasePageListFragment implements VaccineManageActivity.BabySelectedListener {
    private VaccineManageActivity mActivity;

    @Override
    protected void initView() {
        super.initView();
        // Registration happens only when the host is VaccineManageActivity; under any other host
        // no selection reaches this fragment.
        if (getContext() instanceof VaccineManageActivity) {
            mActivity = ((VaccineManageActivity) getContext());
            mActivity.setBabySelectedListener(this);
        }
    }

    ArrayList<QryMyVaccResp.Response_Body.Vaccine> list = new ArrayList<QryMyVaccResp.Response_Body.Vaccine>();

    @Override
    protected BaseRequest initPageRequest() {
        QryMyVacc qryMyVacc = new QryMyVacc();
        qryMyVacc.setPagenum("1");
        qryMyVacc.setPagesize("20");

        qryMyVacc.setChildid("13");
        return null;
    }

    @Override
    protected void onPageUpdate(Object data) {
        super.onPageUpdate(data);
        QryMyVaccResp qryMyVaccResp = ((QryMyVaccResp) data);
        LogUtil.w("IIIIIII", "list size----->" + qryMyVaccResp.getList().size());
        // mAdapter is created only in onRefresh, so a page update relies on a refresh having run
        // first.
        mAdapter.addAll(qryMyVaccResp.getList());
        mAdapter.notifyDataSetChanged();

    }

    @Override
    protected void onRefresh(Object data) {
        super.onRefresh(data);
        QryMyVaccResp qryMyVaccResp = ((QryMyVaccResp) data);
        LogUtil.w("IIIIIII", "onrefesh list size----->" + qryMyVaccResp.getList().size());
        // Each refresh makes a new adapter that captures mCurrentChildId at that moment, which is
        // the empty string until a child is selected.
        mAdapter = new VaccineRecordAdapter(getContext(), qryMyVaccResp.getList(), this, mCurrentChildId);
        getRecyclerView().setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }


    private VaccineRecordAdapter mAdapter;
    private String mCurrentChildId = "";

    /**
     * Reloads with the request currently held by the page list.
     */
    public void updateDate() {
        launchRequest();
    }

    @Override
    public String getCacheKey() {
        return "vaccine_record";
    }

    @Override
    public void getBabySelected(ManageChildResp.Response_Body.Child child) {
        mCurrentChildId = child.getId();
        QryMyVacc qryMyVacc = new QryMyVacc();
        qryMyVacc.setPagenum("1");
        qryMyVacc.setPagesize("20");
        qryMyVacc.setChildid(mCurrentChildId);
        // resetRequest must come before launchRequest so the reload asks for the newly selected
        // child.
        resetRequest(qryMyVacc);
        launchRequest();
    }
}
