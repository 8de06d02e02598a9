/*
 * Shows a paged, searchable list of doctors near the user. The view's setup starts the app-wide
 * location service. Each usable fix is stored in AppSession. Only the first callback, whether or
 * not it has a usable fix, builds a page-1 request from the stored coordinates and the current key
 * and launches it. Later searches arrive from a NearbyDoctorActivity host through getQuryKey,
 * which rebuilds the request the same way. A refresh replaces the adapter contents, later pages
 * are appended, and the location listener lives from initView until the view is destroyed.
 */
package com.elterel.student.fragment.find;

import android.content.Context;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.elterel.base.adapter.BaseAdapter;
import com.elterel.base.net.request.BaseRequest;
import com.elterel.base.util.StringUtil;
import com.elterel.base.util.log.LogUtil;
import com.elterel.student.activity.find.DoctorDetailActivity;
import com.elterel.student.activity.find.NearbyDoctorActivity;
import com.elterel.student.adapter.NearbyDoctorAdapter;
import com.elterel.student.app.AppSession;
import com.elterel.student.app.XXApp;
import com.elterel.student.base.activity.BaseActivity;
import com.elterel.student.base.fragment.BasePageListFragment;
import com.elterel.student.location.LocationService;
import com.elterel.student.meta.req.QryNearDoctor;
import com.elterel.student.meta.resp.QryNearDoctorResp;
import com.elterel.student.util.IntentUtil;

import java.util.ArrayList;

public class NearbyDoctorFragment extends BasePageListFragment implements NearbyDoctorActivity.SearchNearListener {

    /**
     * Empty means no name filter; each search from the host overwrites it.
     */
    private String key = "";
    private NearbyDoctorAdapter mAdapter;
    private NearbyDoctorActivity mNearActivity;
    private LocationService locationService;
    private BDLocationListener bdLocationListener;
    /**
     * Limits the progress dialog and the automatic first query to one time per fragment instance;
     * it turns false after the first callback, with or without a usable fix.
     */
    private boolean isFirstLocation = true;

    @Override
    protected BaseRequest initPageRequest() {
        QryNearDoctor qryReq = new QryNearDoctor();
        qryReq.setPagenum("1");
        qryReq.setPagesize("20");
        // The name is set only for a non-empty key, so an empty search sends no name filter.
        if (StringUtil.isNotEmpty(key)) {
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
        mAdapter = new NearbyDoctorAdapter(getActivity(), new ArrayList<>());
        // The adapter has to exist before readCache, which receives it together with the response
        // type.
        readCache(mAdapter, QryNearDoctorResp.class);
        this.getRecyclerView().setAdapter(mAdapter);
        mAdapter.setItemClickLister(new BaseAdapter.OnRecyclerItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // The tapped doctor is passed to the detail screen under the extra "object".
                IntentUtil.sendIntent(getContext(), DoctorDetailActivity.class, "object", mAdapter.getItem(position));
            }
        });
    }


    @Override
    protected void onPageUpdate(Object o) {
        super.onPageUpdate(o);
        QryNearDoctorResp qryResp = (QryNearDoctorResp) o;
        this.mAdapter.addAll(qryResp.getList());
        this.mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onRefresh(Object o) {
        super.onRefresh(o);
        QryNearDoctorResp qryResp = (QryNearDoctorResp) o;
        // Clearing first means a refresh never leaves rows from the previous query.
        this.mAdapter.clear();
        this.mAdapter.setList(qryResp.getList());
        this.mAdapter.notifyDataSetChanged();
    }


    @Override
    protected void initView() {
        super.initView();
        startLocation();
        // Registration is posted to the view's queue, so it runs after initView returns; when the
        // host is not a NearbyDoctorActivity, search keys never reach this fragment.
        getRecyclerView().post(new Runnable() {
            @Override
            public void run() {
                if (mNearActivity != null) {
                    LogUtil.w("IIIIIIIIII", "mNearActivity is not null!!");
                    mNearActivity.setSearchNearListener(NearbyDoctorFragment.this);
                }
            }
        });

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Other hosts leave mNearActivity null, which turns off search registration.
        if (context instanceof NearbyDoctorActivity) {
            mNearActivity = (NearbyDoctorActivity) context;
        }
    }

    /**
     * 获取查询key,并发起查询请求
     * @param key
     */
    @Override
    public void getQuryKey(String key) {
        // For example, the key "Li" rebuilds a page-1 request with the name "Li" and launches it
        // at once; an empty key drops the filter again.
        this.key = key;
        resetRequest(initPageRequest());
        launchRequest();
    }

    protected void startLocation() {
        if (isFirstLocation)
            ((BaseActivity) getActivity()).showProgressDialog(false);
        // The service comes from the application instance, so it is shared rather than owned by
        // this fragment.
        this.locationService = XXApp.getInstance().locationService;
        // 注册监听
        bdLocationListener = new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // 61: GPS, 161: network, 66: offline location result
                if (null != location && (location.getLocType() == 61 || location.getLocType() == 161
                        || location.getLocType() == 66)) {
                    dismissProgressDialog();
                    // The values are stored as strings because that is the form initPageRequest
                    // reads back from AppSession.
                    AppSession.setLatitude(String.valueOf(location.getLatitude()));
                    AppSession.setLongitude(String.valueOf(location.getLongitude()));
                    // just request first get Location
                    if (isFirstLocation) {
                        resetRequest(initPageRequest());
                        launchRequest();
                    }
                    isFirstLocation = false;
                } else if (isFirstLocation) {
                    // No usable fix: query with the coordinates last stored in AppSession
                    dismissProgressDialog();
                    resetRequest(initPageRequest());
                    launchRequest();
                    isFirstLocation = false;
                }
            }
        };
        // The listener and the default options are set before start is called.
        locationService.registerListener(bdLocationListener);
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        locationService.start();
    }

    @Override
    public void onDestroyView() {
        // - - - 停止定位
        if (this.locationService != null) {
            // The listener is removed first, so the shared service no longer calls back into a
            // fragment without a view, and then the service is stopped.
            this.locationService.unregisterListener(bdLocationListener);
            this.locationService.stop();
        }
        super.onDestroyView();
    }

    @Override
    public String getCacheKey() {
        // Cache name used for this list.
        return "nearby_doctor";
    }
}
