/*
 * Shows a paged list of nearby doctors for the current user and opens a detail screen when one is
 * tapped. The base page-list fragment drives the flow: it calls initRecyclerView, builds its query
 * from initPageRequest, then passes the first page's response to onRefresh and later pages to
 * onPageUpdate. Both cast that response to QryNearDoctorResp.
 */
package com.elterel.student.fragment;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.View;

import com.elterel.base.adapter.BaseAdapter;
import com.elterel.base.net.request.BaseRequest;
import com.elterel.student.activity.DoctorDetailActivity;
import com.elterel.student.adapter.SelectDoctorAdapter;
import com.elterel.student.app.AppSession;
import com.elterel.student.base.fragment.BasePageListFragment;
import com.elterel.student.meta.req.QryNearDoctor;
import com.elterel.student.meta.resp.QryNearDoctorResp;

import java.util.ArrayList;

public class SelectDoctorFragment extends BasePageListFragment {

    /**
     * Passed to the hosting activity's startActivityForResult, so the result goes to the activity,
     * not to this fragment.
     */
    public static final int DOCTOR_DETAIL_REQUEST_CODE = 11118;

    /**
     * Backing list that the adapter receives when it is built.
     */
    private ArrayList<QryNearDoctorResp.Response_Body.Doctor> list = new ArrayList<>();

    private SelectDoctorAdapter mAdapter;

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();

        mAdapter = new SelectDoctorAdapter(getContext(), list);
        getRecyclerView().setItemAnimator(new DefaultItemAnimator());
        getRecyclerView().setAdapter(mAdapter);
        // Posting defers the first load until the UI thread runs the task after this setup
        // returns.
        getRecyclerView().post(new Runnable() {
            @Override
            public void run() {
                launchRequest();
            }
        });

        mAdapter.setItemClickLister(new BaseAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getContext(), DoctorDetailActivity.class);
                // The tapped row's doctor id travels under the key "customerid".
                intent.putExtra("customerid", mAdapter.getItem(position).getDoctorid());
                getActivity().startActivityForResult(intent, DOCTOR_DETAIL_REQUEST_CODE);
            }
        });
    }

    @Override
    protected BaseRequest initPageRequest() {
        // First-page query with type "0", page 1 and 20 rows, all set as strings. Moving on to
        // later pages is left to the base class.
        QryNearDoctor doctor = new QryNearDoctor();
        doctor.setConsulterid(AppSession.getUserid());
        doctor.setType("0");
        doctor.setPagenum("1");
        doctor.setPagesize("20");
        return doctor;
    }

    @Override
    public String getCacheKey() {
        return null;
    }

    @Override
    protected void onRefresh(Object response) {
        super.onRefresh(response);
        QryNearDoctorResp resp = (QryNearDoctorResp) response;
        // A refresh replaces the rows (clear, then set), whereas onPageUpdate appends the new page
        // to the rows already shown.
        mAdapter.clear();
        mAdapter.setList(resp.getList());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onPageUpdate(Object response) {
        super.onPageUpdate(response);
        QryNearDoctorResp resp = (QryNearDoctorResp) response;
        mAdapter.addAll(resp.getList());
        mAdapter.notifyDataSetChanged();
    }
}
