/*
 * Shows a paged, cached list of nearby users, queried with the coordinates stored in AppSession
 * and an optional name key. On view creation it starts location updates, fills the list from the
 * "nearby_mum" cache and shows a progress dialog. The first location callback, whether a fix or
 * not, dismisses the dialog and sends the first request; later fixes only refresh the stored
 * coordinates. Searches from a NearbyMumActivity host arrive through getQuryKey, which rebuilds
 * and relaunches the request.
 */
package com.elterel.student.fragment.find;

import android.content.Context;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.elterel.base.adapter.BaseAdapter;
import com.elterel.base.net.request.BaseRequest;
import com.elterel.base.util.StringUtil;
import com.elterel.student.activity.find.MumDetailActivity;
import com.elterel.student.activity.find.NearbyDoctorActivity;
import com.elterel.student.activity.find.NearbyMumActivity;
import com.elterel.student.adapter.NearbyMumAdapter;
import com.elterel.student.app.AppSession;
import com.elterel.student.app.XXApp;
import com.elterel.student.base.activity.BaseActivity;
import com.elterel.student.base.fragment.BasePageListFragment;
import com.elterel.student.location.LocationService;
import com.elterel.student.meta.req.QryNearMum;
import com.elterel.student.meta.resp.QryNearMumResp;
import com.elterel.student.util.IntentUtil;

import java.util.ArrayList;

public class NearbyMumFragment extends BasePageListFragment implements NearbyDoctorActivity.SearchNearListener {
    private BDLocationListener bdLocationListener;
    /**
     * True until the first location callback; it controls both the progress dialog and the one
     * automatic first request.
     */
    private boolean isFirstLocation = true;
    private NearbyMumAdapter mAdapter;
    private NearbyMumActivity mActivity;
    private String key;
    private LocationService locationService;

    /**
     * The key and the AppSession coordinates are read at call time, so the request is rebuilt
     * whenever either changes. An empty key leaves the name filter out.
     */
    protected BaseRequest initPageRequest() {
        QryNearMum req = new QryNearMum();
        req.setPagenum("1");
        req.setPagesize("20");
        if (!StringUtil.isEmpty(this.key)) {
            req.setName(this.key);
        }
        req.setConsulterid(AppSession.getUserid());
        req.setLatitude(AppSession.getLatitude());
        req.setLongitude(AppSession.getLongitude());
        return req;
    }

    protected void initRecyclerView() {
        super.initRecyclerView();
    }

    /**
     * A later page is appended to the adapter, while onRefresh replaces the whole list.
     */
    protected void onPageUpdate(Object respBody) {
        QryNearMumResp resp = (QryNearMumResp) respBody;
        this.mAdapter.addAll(resp.getList());
        this.mAdapter.notifyDataSetChanged();
    }

    protected void onRefresh(Object respBody) {
        super.onRefresh(respBody);
        QryNearMumResp resp = (QryNearMumResp) respBody;
        this.mAdapter.setList(resp.getList());
        this.mAdapter.notifyDataSetChanged();
    }

    protected void initView() {
        super.initView();
        startLocation();
        this.mAdapter = new NearbyMumAdapter(getActivity(), new ArrayList());
        // Cached results show immediately while location and the first request are still pending.
        readCache(this.mAdapter, QryNearMumResp.class);
        getRecyclerView().setAdapter(this.mAdapter);
        this.mAdapter.setItemClickLister(new BaseAdapter.OnRecyclerItemClickListener() {
            public void onItemClick(View view, int position) {
                IntentUtil.sendIntent(NearbyMumFragment.this.getContext(), MumDetailActivity.class, "mumId", NearbyMumFragment.this.mAdapter.getList().get(position).getConsulterid());
            }
        });
        // Posting defers the listener registration to the view's message queue. mActivity is only
        // set when the host is a NearbyMumActivity, so under any other host search keys never
        // reach this fragment.
        getRecyclerView().post(new Runnable() {
            public void run() {
                if (NearbyMumFragment.this.mActivity != null) {
                    NearbyMumFragment.this.mActivity.setSearchNearListener(NearbyMumFragment.this);
                }
            }
        });
        // The dialog stays until the first location result arrives.
        if (this.isFirstLocation) {
            ((BaseActivity) getActivity()).showProgressDialog(false);
        }
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof NearbyMumActivity) {
            this.mActivity = (NearbyMumActivity) context;
        }
    }

    /**
     * A new key replaces the old one and the list is re-queried from a freshly built first-page
     * request; an empty key drops the name filter.
     */
    public void getQuryKey(String key) {
        this.key = key;
        resetRequest(initPageRequest());
        launchRequest();
    }

    protected void startLocation() {
        // The location service instance comes from the application object rather than this
        // fragment.
        this.locationService = XXApp.getInstance().locationService;
        this.bdLocationListener = new BDLocationListener() {
            public void onReceiveLocation(BDLocation location) {
                // Only these three location types count as a fix. Without one, the first result
                // queries with the coordinates last stored in AppSession.
                if (location != null && (location.getLocType() == 61 || location.getLocType() == 161 || location.getLocType() == 66)) {
                    NearbyMumFragment.this.dismissProgressDialog();
                    AppSession.setLatitude(String.valueOf(location.getLatitude()));
                    AppSession.setLongitude(String.valueOf(location.getLongitude()));
                    if (NearbyMumFragment.this.isFirstLocation) {
                        NearbyMumFragment.this.resetRequest(NearbyMumFragment.this.initPageRequest());
                        NearbyMumFragment.this.launchRequest();
                    }
                    // After the first callback, later fixes only update AppSession; the list is
                    // not re-queried.
                    NearbyMumFragment.this.isFirstLocation = false;
                } else if (NearbyMumFragment.this.isFirstLocation) {
                    NearbyMumFragment.this.dismissProgressDialog();
                    NearbyMumFragment.this.resetRequest(NearbyMumFragment.this.initPageRequest());
                    NearbyMumFragment.this.launchRequest();
                    NearbyMumFragment.this.isFirstLocation = false;
                }
            }
        };
        this.locationService.registerListener(this.bdLocationListener);
        this.locationService.setLocationOption(this.locationService.getDefaultLocationClientOption());
        this.locationService.start();
    }

    /**
     * Undoes startLocation, so each new view registers a fresh listener without an old one still
     * attached.
     */
    public void onDestroyView() {
        if (this.locationService != null) {
            this.locationService.unregisterListener(this.bdLocationListener);
            this.locationService.stop();
        }
        super.onDestroyView();
    }

    public String getCacheKey() {
        return "nearby_mum";
    }
}
