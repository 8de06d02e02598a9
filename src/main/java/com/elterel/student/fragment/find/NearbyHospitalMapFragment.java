/*
 * Marks hospitals on a Baidu map and opens a hospital's details from a marker popup. Built with a
 * single hospital, it skips the network, marks only that point and centres the map on it. Built
 * without one, each doQryNearby call requests the hospitals around the given point and marks every
 * one returned. Both paths record each marker's LatLng against its hospital in mapLat. The
 * marker-click listener installed in initView reads that map to fill the popup and to choose the
 * object sent to HospitalDetailActivity.
 */
package com.elterel.student.fragment.find;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.elterel.student.R;
import com.elterel.student.activity.find.HospitalDetailActivity;
import com.elterel.student.app.AppSession;
import com.elterel.student.bean.MapPointModel;
import com.elterel.student.fragment.MyMapFragment;
import com.elterel.student.meta.ApiCallback;
import com.elterel.student.meta.req.QryNearHospital;
import com.elterel.student.meta.resp.QryNearHospitalResp;
import com.elterel.student.util.BaiduMapUtil;
import com.elterel.student.util.IntentUtil;
import com.elterel.student.widget.MapPopupView;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class NearbyHospitalMapFragment extends MyMapFragment {

    /**
     * Links marker positions back to hospitals; both doMark overloads add entries and this class
     * removes none.
     */
    private Map<LatLng, QryNearHospitalResp.Response_Body.Hospital> mapLat = new HashMap<>();

    @Override
    protected void doQryNearby(LatLng latLng) {
        // A given hospital short-circuits the query: the dialog is closed, the point is marked,
        // and super.doQryNearby is never reached.
        if (hospital != null) {
            dismissProgressDialog();
            doMark(hospital);
            return;
        }
        // The base handling runs first, then the hospital query is sent.
        super.doQryNearby(latLng);
        QryNearHospital qryReq = new QryNearHospital();
        qryReq.setPagenum("0");
        qryReq.setPagesize("0");
        qryReq.setQrytype("0");
        qryReq.setConsulterid(AppSession.getUserid());
        // The query is centred on the passed point rather than on AppSession coordinates; only the
        // user id comes from the session.
        qryReq.setLatitude(String.valueOf(latLng.latitude));
        qryReq.setLongitude(String.valueOf(latLng.longitude));
        doRequest(qryReq, new QryNearHospitalCallback(getContext()));
    }

    private QryNearHospitalResp.Response_Body.Hospital hospital;

    /**
     * When the system re-creates the fragment it uses the no-argument constructor, so hospital is
     * then null and the fragment takes the nearby-query path.
     */
    @SuppressLint("ValidFragment")
    public NearbyHospitalMapFragment(QryNearHospitalResp.Response_Body.Hospital obj) {
        hospital = obj;
    }

    public NearbyHospitalMapFragment() {

    }

    @Override
    protected void initView() {
        super.initView();
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                MapPointModel pointModel = new MapPointModel();
                // The popup shows the name and address of the hospital stored under the clicked
                // marker's position.
                pointModel.setName(mapLat.get(marker.getPosition()).getName());
                pointModel.setAddress(mapLat.get(marker.getPosition()).getAddress());
                MapPopupView view = new MapPopupView(getActivity());
                view.initPopupInfo(pointModel);
                view.setPopupListener(new MapPopupView.MapPopupListener() {
                    @Override
                    public void setCheckinListener(MapPointModel model) {
                        // The detail screen receives the full hospital object, looked up again
                        // when the popup is acted on.
                        IntentUtil.sendIntent(getContext(), HospitalDetailActivity.class, "object", mapLat.get(marker.getPosition()));
                    }
                });
                // The marker image is decoded only for its height, which is passed negated as the
                // info window's offset from the marker position.
                Bitmap bitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.ic_marker);
                InfoWindow mInfoWindow = BaiduMapUtil.createInfoWindow(view, marker.getPosition(), -bitmap.getHeight(), null);
                mBaiduMap.showInfoWindow(mInfoWindow);
                return false;
            }
        });
    }


    /**
     * 百度地图标点
     */
    private void doMark(Response response) {
        // The response is cast here because the callback delivers a raw Response.
        QryNearHospitalResp resp = (QryNearHospitalResp) response.body();
        // Previous overlays are removed, so only the latest result set stays on the map.
        mBaiduMap.clear();
        for (QryNearHospitalResp.Response_Body.Hospital h : resp.getList()) {
            // The coordinates arrive as strings and are parsed, e.g. "39.9" and "116.4" give
            // LatLng(39.9, 116.4); the same object becomes the marker position and the mapLat key.
            LatLng latLng = new LatLng(Double.valueOf(h.getLatitude()), Double.valueOf(h.getLongitude()));
            mapLat.put(latLng, h);
            OverlayOptions overlayOptions = new MarkerOptions()
                    .position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker));
            mBaiduMap.addOverlay(overlayOptions);
        }
    }

    /**
     * Unlike the list overload, this one also moves the camera, keeping the update in
     * mMapStatusUpdate and animating to the single point.
     */
    private void doMark(QryNearHospitalResp.Response_Body.Hospital h) {
        mBaiduMap.clear();
        LatLng latLng = new LatLng(Double.valueOf(h.getLatitude()), Double.valueOf(h.getLongitude()));
        mapLat.put(latLng, h);
        OverlayOptions overlayOptions = new MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker));
        mBaiduMap.addOverlay(overlayOptions);
        mMapStatusUpdate = MapStatusUpdateFactory.newLatLng(latLng);
        mBaiduMap.animateMapStatus(mMapStatusUpdate);
    }

    /**
     * 获取附近医院
     */
    private class QryNearHospitalCallback extends ApiCallback<QryNearHospitalResp> {
        public QryNearHospitalCallback(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(Response response) {
            super.onResponseSuccess(response);
            doMark(response);
        }
    }



}
