package com.elterel.student.fragment;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.elterel.base.util.CustomToast;
import com.elterel.base.util.StringUtil;
import com.elterel.student.R;
import com.elterel.student.app.AppSession;
import com.elterel.student.app.XXApp;
import com.elterel.student.base.fragment.BaseFragment;
import com.elterel.student.location.LocationService;
import com.elterel.student.util.BaiduMapUtil;

/**
 * 地图（附近医院、附近商家）
 * Shows the Baidu map, locates the user and then calls doQryNearby with the point to search
 * around. The progress dialog shown while locating is closed by doQryNearby.
 */
public abstract class MyMapFragment extends BaseFragment {

    protected MapView mMapView;
    protected BaiduMap mBaiduMap;
    protected MapStatusUpdate mMapStatusUpdate;

    private LocationService locationService;
    private BDLocationListener bdLocationListener;

    @Override
    protected int getLayoutId() {
        return R.layout.scr_fragment_my_map;
    }

    /**
     * Subclasses call super first: mBaiduMap is set here.
     */
    @Override
    protected void initView() {
        mMapView = getView().findViewById(R.id.map_view);
        mBaiduMap = mMapView.getMap();
        startLocation();
    }

    /**
     * One fix: it becomes the session position, the map shows it as the user's location and the
     * nearby search runs around it. Without a fix the last session position is used, if any.
     */
    private void startLocation() {
        showProgressDialog();
        locationService = XXApp.getInstance().locationService;
        bdLocationListener = new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                stopLocation();
                if (!isAdded()) {
                    return;
                }
                // 61: GPS, 161: network, 66: offline location result
                if (location != null && (location.getLocType() == BDLocation.TypeGpsLocation
                        || location.getLocType() == BDLocation.TypeNetWorkLocation
                        || location.getLocType() == BDLocation.TypeOffLineLocation)) {
                    AppSession.setLatitude(String.valueOf(location.getLatitude()));
                    AppSession.setLongitude(String.valueOf(location.getLongitude()));
                    BaiduMapUtil.showMapByLocation(mBaiduMap, location, R.drawable.ic_location);
                    doQryNearby(new LatLng(location.getLatitude(), location.getLongitude()));
                } else if (StringUtil.isNotEmpty(AppSession.getLatitude()) && StringUtil.isNotEmpty(AppSession.getLongitude())) {
                    doQryNearby(new LatLng(Double.parseDouble(AppSession.getLatitude()), Double.parseDouble(AppSession.getLongitude())));
                } else {
                    dismissProgressDialog();
                    CustomToast.shortShow("定位失败");
                }
            }
        };
        locationService.registerListener(bdLocationListener);
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        locationService.start();
    }

    private void stopLocation() {
        if (locationService != null) {
            locationService.unregisterListener(bdLocationListener);
            locationService.stop();
            locationService = null;
        }
    }

    /**
     * Centres the map on latLng and closes the locating dialog. Subclasses add their query.
     */
    protected void doQryNearby(LatLng latLng) {
        dismissProgressDialog();
        mMapStatusUpdate = MapStatusUpdateFactory.newLatLng(latLng);
        mBaiduMap.animateMapStatus(mMapStatusUpdate);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mMapView != null) {
            mMapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        stopLocation();
        if (mMapView != null) {
            mMapView.onDestroy();
            mMapView = null;
        }
        super.onDestroyView();
    }
}
