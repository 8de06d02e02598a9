/*
 * Shows a paged, searchable list of hospitals around the coordinates last stored in AppSession. It
 * does no locating of its own. After the view is built, a posted task registers for search keys
 * with a NearbyHospitalActivity host, if that is the host, and then launches the first request.
 * Search keys rebuild a page-1 request with a name filter; refresh results replace the adapter
 * list and further pages are appended.
 */
package com.elterel.student.fragment.find;

import android.content.Context;
import android.view.View;

import com.elterel.base.adapter.BaseAdapter;
import com.elterel.base.net.request.BaseRequest;
import com.elterel.base.util.StringUtil;
import com.elterel.student.activity.find.HospitalDetailActivity;
import com.elterel.student.activity.find.NearbyDoctorActivity;
import com.elterel.student.activity.find.NearbyHospitalActivity;
import com.elterel.student.adapter.NearbyHospitalAdapter;
import com.elterel.student.app.AppSession;
import com.elterel.student.base.fragment.BasePageListFragment;
import com.elterel.student.meta.req.QryNearHospital;
import com.elterel.student.meta.resp.QryNearHospitalResp;
import com.elterel.student.util.IntentUtil;

import java.util.ArrayList;

public class NearbyHospitalFragment extends BasePageListFragment implements NearbyDoctorActivity.SearchNearListener {

    private String key = "";
    private NearbyHospitalAdapter mAdapter;
    private NearbyHospitalActivity mActivity;


    @Override
    protected BaseRequest initPageRequest() {
        // Page 1 of 20 items with query type "1"; the position comes from AppSession rather than
        // from a fresh fix.
        QryNearHospital qryReq = new QryNearHospital();
        qryReq.setPagenum("1");
        qryReq.setPagesize("20");
        qryReq.setQrytype("1");
        // An empty key leaves the name unset, so the search covers all nearby hospitals.
        if (!StringUtil.isEmpty(key)) {
            qryReq.setName(key);
        }
        qryReq.setConsulterid(AppSession.getUserid());
        qryReq.setLatitude(AppSession.getLatitude());
        qryReq.setLongitude(AppSession.getLongitude());
        return qryReq;
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
        mAdapter = new NearbyHospitalAdapter(getActivity(), new ArrayList<>());
        // The adapter must be created before readCache, which is handed both it and the response
        // type.
        readCache(mAdapter, QryNearHospitalResp.class);
        this.getRecyclerView().setAdapter(mAdapter);
        mAdapter.setItemClickLister(new BaseAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                IntentUtil.sendIntent(getContext(), HospitalDetailActivity.class, "object", mAdapter.getItem(position));
            }
        });
    }

    @Override
    protected void onPageUpdate(Object o) {
        // Adds the returned page after the rows already shown.
        QryNearHospitalResp qryResp = (QryNearHospitalResp) o;
        mAdapter.addAll(qryResp.getList());
        this.mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onRefresh(Object o) {
        super.onRefresh(o);
        QryNearHospitalResp qryResp = (QryNearHospitalResp) o;
        // Replaces the list with the first page of the new result.
        mAdapter.setList(qryResp.getList());
        this.mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initView() {
        super.initView();
        // Posted so it runs after initView returns; the first request is launched whether or not
        // the host accepted the listener.
        getRecyclerView().post(new Runnable() {
            @Override
            public void run() {
                if (mActivity != null) {
                    mActivity.setSearchNearListener(NearbyHospitalFragment.this);
                }
                launchRequest();
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only this host type is kept, so under any other host no search keys arrive.
        if (context instanceof NearbyHospitalActivity) {
            mActivity = (NearbyHospitalActivity) context;
        }
    }

    @Override
    public void getQuryKey(String key) {
        // Stores the key and restarts from page 1 with the new filter.
        this.key = key;
        resetRequest(initPageRequest());
        launchRequest();
    }


    @Override
    public String getCacheKey() {
        // Cache name used for this list.
        return "nearby_hospital";
    }
}
