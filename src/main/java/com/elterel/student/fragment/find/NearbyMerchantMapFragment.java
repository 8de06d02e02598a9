/*
 * Shows merchants as markers on a Baidu map, and a panel listing the discovery items of whichever
 * merchant is tapped. If a merchant was passed to the constructor, doQryNearby marks only that
 * merchant and centres the map on it; otherwise it queries merchants around the given location and
 * marks them all. A marker tap looks the merchant up in mapLat by the marker's position, fills the
 * header views, builds a fresh adapter and requests that merchant's discovery list, which
 * QryDiscoveryCallback loads into the shared discovery list. The online-service button checks
 * login first; if login is still needed, the LoginEvent delivered over EventBus (registered in
 * onCreate, unregistered in onDestroy) resumes the chat.
 */
package com.elterel.student.fragment.find;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.elterel.student.R;
import com.elterel.student.activity.find.NearbyMerchantActivity;
import com.elterel.student.adapter.MerchantInfoAdapter;
import com.elterel.student.app.AppSession;
import com.elterel.student.app.PermissionManager;
import com.elterel.student.bean.ConsultObject;
import com.elterel.student.event.LoginEvent;
import com.elterel.student.fragment.MyMapFragment;
import com.elterel.student.meta.ApiCallback;
import com.elterel.student.meta.req.QryDiscovery;
import com.elterel.student.meta.req.QryMerchant;
import com.elterel.student.meta.resp.QryDiscoveryResp;
import com.elterel.student.meta.resp.QryMerchantResp;
import com.elterel.student.util.ChatUtil;
import com.elterel.student.util.IntentUtil;
import com.elterel.student.widget.HeadView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

/**
 * The lint suppression covers the non-default constructor; a fragment the framework recreates goes
 * through the no-arg constructor, so mMerchant is null again and doQryNearby falls back to the
 * nearby query.
 */
@SuppressLint({"ValidFragment"})
public class NearbyMerchantMapFragment extends MyMapFragment {
    // Once filled, index 0 always holds a null placeholder and real items start at index 1; the
    // list is cleared and refilled in place because each adapter is built around this same list
    // object.
    private List<QryDiscoveryResp.Response_Body.Discovery> discovery = new ArrayList();
    private MerchantInfoAdapter mAdapter;
    private HeadView mHvAvatar;
    // Set by the single-merchant constructor and overwritten on every marker tap; onlineService
    // and onLoginEvent both act on whatever merchant it holds at that moment.
    private QryMerchantResp.Response_Body.Merchant mMerchant;
    // Maps a marker position back to its merchant for the tap handler; merchants with equal
    // coordinates collapse to whichever was put last.
    private Map<LatLng, QryMerchantResp.Response_Body.Merchant> mapLat = new HashMap();
    private RecyclerView mRvDiscovery;
    private TextView mTvDistance;
    private TextView mTvMerchant;

    private class QryDiscoveryCallback extends ApiCallback<QryDiscoveryResp> {
        public QryDiscoveryCallback(Context context) {
            super(context);
        }

        /**
         * Replaces the list with the placeholder followed by the response items, then notifies
         * whichever adapter mAdapter refers to when the callback runs.
         */
        public void onResponseSuccess(Response<QryDiscoveryResp> response) {
            super.onResponseSuccess(response);
            QryDiscoveryResp resp = response.body();
            NearbyMerchantMapFragment.this.discovery.clear();
            NearbyMerchantMapFragment.this.discovery.add(null);
            NearbyMerchantMapFragment.this.discovery.addAll(resp.getList());
            NearbyMerchantMapFragment.this.mAdapter.notifyDataSetChanged();
        }
    }

    private class QryMerchantCallback extends ApiCallback<QryMerchantResp> {
        public QryMerchantCallback(Context context) {
            super(context);
        }

        public void onResponseSuccess(Response<QryMerchantResp> response) {
            super.onResponseSuccess(response);
            // The raw cast selects the overload that marks every merchant in the response, not the
            // single-merchant one.
            NearbyMerchantMapFragment.this.doMark((Response) response);
        }
    }

    public NearbyMerchantMapFragment() {
    }

    public NearbyMerchantMapFragment(QryMerchantResp.Response_Body.Merchant mMerchant) {
        this.mMerchant = mMerchant;
    }

    // Once mMerchant is set, by the constructor or by any earlier marker tap, this always takes
    // the single-merchant branch and sends no request.
    protected void doQryNearby(LatLng latLng) {
        if (this.mMerchant != null) {
            dismissProgressDialog();
            doMark(this.mMerchant);
            return;
        }
        super.doQryNearby(latLng);
        QryMerchant req = new QryMerchant();
        req.setPagenum("0");
        req.setPagesize("0");
        req.setQrytype("0");
        req.setConsulterid(AppSession.getUserid());
        req.setLatitude(String.valueOf(latLng.latitude));
        req.setLongitude(String.valueOf(latLng.longitude));
        // The result reaches doMark(Response) through QryMerchantCallback.
        doRequest(req, new QryMerchantCallback(getContext()));
    }

    protected void initView() {
        super.initView();
        // The views are looked up in the host activity, not in this fragment's own layout, so the
        // activity must contain all four ids.
        this.mHvAvatar = (HeadView) getActivity().findViewById(R.id.hv_avatar);
        this.mTvMerchant = (TextView) getActivity().findViewById(R.id.tv_merchant);
        this.mTvDistance = (TextView) getActivity().findViewById(R.id.tv_distance);
        this.mRvDiscovery = (RecyclerView) getActivity().findViewById(R.id.rv_discovery);

        // 设置探测器点击事件
        this.mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            public boolean onMarkerClick(Marker marker) {
                // The host must be NearbyMerchantActivity or this cast throws.
                SlidingUpPanelLayout slidingLayout = ((NearbyMerchantActivity) NearbyMerchantMapFragment.this.getActivity()).getSlidingLayout();
                slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                // The marker's position must be a key put into mapLat by doMark, otherwise
                // mMerchant becomes null and the next line fails.
                mMerchant = mapLat.get(marker.getPosition());

                // 通过Marker 对象的位置来设置数据
                doQryDiscoveryReq(mMerchant.getMerchantid());
                mHvAvatar.setHeadImage(getContext(), mMerchant.getCover(), 1, R.drawable.icon_photo_default);
                mTvMerchant.setText(mMerchant.getMername());
                mTvDistance.setText("距您约" + mMerchant.getDistance());
                // The list is reset to just the placeholder so the previous merchant's items
                // disappear until the new response arrives.
                discovery.clear();
                discovery.add(null);
                // The request above was sent before this reassignment, but its callback reads
                // mAdapter when it runs.
                mAdapter = new MerchantInfoAdapter(getActivity(), discovery, mMerchant);
                mRvDiscovery.setHasFixedSize(true);
                mRvDiscovery.setLayoutManager(new LinearLayoutManager(getActivity()));
                mRvDiscovery.setAdapter(mAdapter);
                mAdapter.setOnItemClickListener(new MerchantInfoAdapter.OnItemClickListener() {
                    public void onItemLongClick(View v, int position) {
                    }

                    public void onItemClick(View v, int position) {
                        // A size above 1 means at least one real item exists; position indexes
                        // discovery directly, so it counts the null placeholder at 0.
                        if (discovery.size() > 1) {
                            IntentUtil.sendWebIntent(NearbyMerchantMapFragment.this.getContext(), discovery.get(position).getServiceurl(), discovery.get(position).getTitle());
                        }
                    }
                });
                mAdapter.setOnlineServiceOnClick(new View.OnClickListener() {
                    public void onClick(View v) {
                        // 已登录则直接进入在线服务,否则等待登录成功后进入
                        if (PermissionManager.isNotNeedLogin(NearbyMerchantMapFragment.this.getActivity(), LoginEvent.ACTION_CODE_MY_MERCHANT_CHAT, "")) {
                            NearbyMerchantMapFragment.this.onlineService();
                        }
                    }
                });
                return false;
            }
        });
    }

    // Requires mMerchant to be non-null; the consult carries the current user id plus the
    // merchant's id and cover.
    private void onlineService() {
        ConsultObject consultObject = new ConsultObject();
        consultObject.setConsultuserid(AppSession.getUserid());
        consultObject.setMerchantid(this.mMerchant.getMerchantid());
        consultObject.setServuserheadpic(this.mMerchant.getCover());
        ChatUtil.toChatDirection(getActivity(), "", consultObject);
    }

    // Clears every overlay first, then adds one ic_marker per merchant; an actionflag of "1" adds
    // a second marker with the actions icon at the same position. The camera is not moved here.
    // Coordinates that fail Double.valueOf throw NumberFormatException.
    private void doMark(Response<QryMerchantResp> response) {
        QryMerchantResp resp = response.body();
        this.mBaiduMap.clear();
        for (QryMerchantResp.Response_Body.Merchant merchant : resp.getList()) {
            // 标记探测器要显示的位置
            LatLng ll = new LatLng(Double.valueOf(merchant.getLatitude()), Double.valueOf(merchant.getLongitude()));
            // 以位置为key value为对象
            this.mapLat.put(ll, merchant);
            if ("1".equals(merchant.getActionflag())) {
                this.mBaiduMap.addOverlay(new MarkerOptions().position(ll).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_new_actions)));
            }
            // 添加探测器的ICON
            this.mBaiduMap.addOverlay(new MarkerOptions().position(ll).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker)));
        }
    }

    // Same marking as the list version for one merchant, then animates the map to centre on it
    // through the inherited mMapStatusUpdate.
    private void doMark(QryMerchantResp.Response_Body.Merchant merchant) {
        this.mBaiduMap.clear();
        LatLng ll = new LatLng(Double.valueOf(merchant.getLatitude()).doubleValue(), Double.valueOf(merchant.getLongitude()).doubleValue());
        this.mapLat.put(ll, merchant);
        if ("1".equals(merchant.getActionflag())) {
            this.mBaiduMap.addOverlay(new MarkerOptions().position(ll).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_new_actions)));
        }
        this.mBaiduMap.addOverlay(new MarkerOptions().position(ll).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker)));
        this.mMapStatusUpdate = MapStatusUpdateFactory.newLatLng(ll);
        this.mBaiduMap.animateMapStatus(this.mMapStatusUpdate);
    }

    private void doQryDiscoveryReq(String merchantId) {
        QryDiscovery req = new QryDiscovery();
        // Only page 1 with 20 items is requested; no later pages are fetched here.
        req.setPagenum("1");
        req.setPagesize("20");
        req.setConsulterid(AppSession.getUserid());
        req.setMerchantid(merchantId);
        doRequest(req, new QryDiscoveryCallback(getContext()));
    }

    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Hides the sliding panel when the fragment goes; this again requires a
        // NearbyMerchantActivity host.
        SlidingUpPanelLayout slidingLayout = ((NearbyMerchantActivity) getActivity()).getSlidingLayout();
        slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent eve) {
        // Only the merchant-chat login code is handled, and only while a merchant is selected, so
        // a deferred online-service tap continues after login succeeds.
        if (eve.getEventCode() == LoginEvent.ACTION_CODE_MY_MERCHANT_CHAT && this.mMerchant != null) {
            onlineService();
        }
    }
}
