package com.elterel.student.fragment.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.elterel.base.json.GsonUtil;
import com.elterel.base.net.request.BaseRequest;
import com.elterel.base.net.response.PageTotalParams;
import com.elterel.base.util.ACache;
import com.elterel.base.util.StringUtil;
import com.elterel.base.util.log.LogUtil;
import com.elterel.student.R;
import com.elterel.student.activity.MainActivity;
import com.elterel.student.activity.cityselect.SelectCityActivity;
import com.elterel.student.adapter.HomeAdapter;
import com.elterel.student.app.AppSession;
import com.elterel.student.app.XXApp;
import com.elterel.student.base.fragment.BasePageListFragment;
import com.elterel.student.db.datautil.CityDataUtil;
import com.elterel.student.event.MessageEvent;
import com.elterel.student.location.LocationService;
import com.elterel.student.meta.ApiCallback;
import com.elterel.student.meta.req.QryArticles;
import com.elterel.student.meta.req.QryArticlesCatalog;
import com.elterel.student.meta.req.QryTools;
import com.elterel.student.meta.req.TranArea;
import com.elterel.student.meta.resp.QryArticlesCatalogResp;
import com.elterel.student.meta.resp.QryArticlesResp;
import com.elterel.student.meta.resp.QryToolsResp;
import com.elterel.student.meta.resp.QueryAreaResp;
import com.elterel.student.meta.resp.TranAreaResp;
import com.elterel.student.util.ChatUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

/**
 * ============================================================
 * 描   述：首页
 * ============================================================
 **/
public class HomeFragment extends BasePageListFragment {
    /**
     * Request code that lets onActivityResult recognise the result from the city picker.
     */
    private static final int SELECTCITY_CODE = 1000;

    private List<QryArticlesResp.Response_Body.Article> mainArticles = new ArrayList<>();
    private List<QryArticlesResp.Response_Body.Article> bannerArticles = new ArrayList<>();
    private List<QryArticlesCatalogResp.Response_Body.Catalogs> Catalogs = new ArrayList<>();
    private HomeAdapter mAdapter;
    /**
     * Cleared only after an accepted fix, so each new view keeps retrying location until one
     * succeeds.
     */
    private boolean isFirstLocation = true;

    /**
     * Stays -1 until the delayed scroll listener reports its first scroll.
     */
    private int mScollYDistance = -1;
    private LocationService locationService;
    private BDLocationListener bdLocationListener ;

    @Override
    protected void initView() {
        LogUtil.e("XXXXXXXXXXXXX", "*********** home initView start **************");
        super.initView();
        getNoDataTips().setVisibility(View.GONE);

        // Location is requested only while no accepted fix has arrived.
        if (isFirstLocation) {
            startLocation();
        }

        ((MainActivity) getActivity()).getLocationTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(getActivity(), SelectCityActivity.class), SELECTCITY_CODE);
            }
        });

        final RecyclerView recyclerView = getRecyclerView();
        // The scroll listener is attached 800 ms after initView, so scrolls before then leave
        // mScollYDistance untouched.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                        mScollYDistance = getScollYDistance();

                    }
                });
            }
        }, 800);
        LogUtil.e("XXXXXXXXXXXXX", "*********** home initView end **************");
    }


    /**
     * Estimates the scroll offset as if every row had the first visible row's height. For example,
     * position 3, height 200 and top -50 give 3*200 - (-50) = 650.
     */
    public int getScollYDistance() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) getRecyclerView().getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        int itemHeight = firstVisiableChildView.getHeight();
        return (position) * itemHeight - firstVisiableChildView.getTop();
    }

    /**
     * Puts the first resource on the left and the second on the right of tv. setCompoundDrawables
     * draws nothing unless bounds are set, so each drawable is sized to its minimum size.
     */
    public void setTextDrawable(Context context, int left, int top, TextView tv) {
        Drawable drawable1 = context.getResources().getDrawable(left);
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());

        Drawable drawable2 = context.getResources().getDrawable(top);
        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());

        tv.setCompoundDrawables(drawable1, null, drawable2, null);
    }

    /**
     * Shows "locating" text and starts a single location lookup. The listener stops the service
     * after its first callback, success or not.
     */
    protected void startLocation() {
        ((MainActivity) getActivity()).getLocationTextView().setText("定位中...");
        // -----------location config ------------
        locationService = XXApp.getInstance().locationService;
        // The listener is kept in a field so onDestroyView can unregister the same instance.
        locationService.registerListener(bdLocationListener = new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Only GPS, network and offline fixes are accepted. A null location or any other
                // type shows "unknown".
                if (location != null && (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation || location.getLocType() == BDLocation.TypeOffLineLocation)) {
                    String latitude = String.valueOf(location.getLatitude());
                    String longitude = String.valueOf(location.getLongitude());
                    doTranAreaReq(latitude, longitude);
                    // Cleared before the area request finishes, so a failed conversion does not
                    // trigger another lookup.
                    isFirstLocation = false;
                } else {
                    ((MainActivity) getActivity()).getLocationTextView().setText("未知");
                }
                locationService.stop();
            }

        });
        // The option must be set before start() for it to apply to this lookup.
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        locationService.start();
        //------------end -------------------
    }

    @Override
    public void onDestroyView() {
        // Null when startLocation never ran, as in subclasses that override it.
        if(locationService != null){
            locationService.unregisterListener(bdLocationListener); //注销掉监听
            locationService.stop(); //停止定位服务
        }
        super.onDestroyView();
    }

    /**
     * Converts coordinates to an area. On success it saves the city, stores area and coordinates
     * in AppSession, and updates the label. On failure it shows "unknown".
     */
    private void doTranAreaReq(final String latitude, final String longitude) {
        TranArea req = new TranArea();
        req.setLatitude(latitude);
        req.setLongitude(longitude);
        doRequest(req, new ApiCallback<TranAreaResp>(getActivity()) {

            @Override
            public void onResponseSuccess(Response<TranAreaResp> response) {
                super.onResponseSuccess(response);
                TranAreaResp.Response_Body body = response.body().getResponsebody();
                saveCurrentCityData(body);

                AppSession.setAreaCode(body.getAreacode());
                AppSession.setAreaName(body.getAreaname());
                AppSession.setLatitude(latitude);
                AppSession.setLongitude(longitude);
                ((MainActivity) getActivity()).getLocationTextView().setText(body.getAreaname());
            }

            @Override
            public void onResponseFailure(String errCode, String errMsg) {
                super.onResponseFailure(errCode, errMsg);
                ((MainActivity) getActivity()).getLocationTextView().setText("未知");
            }
        });
    }

    private void saveCurrentCityData(QueryAreaResp.Response_Body.Specailarealist data) {
        // Clears TYPE_LOCATION entries before saving the newly picked city.
        CityDataUtil.intance().deleteAll("TYPE_LOCATION");
        CityDataUtil.intance().saveCurrentCity(data);
    }

    private void saveCurrentCityData(TranAreaResp.Response_Body data) {
        CityDataUtil.intance().deleteAll("TYPE_LOCATION");

        // Copies the five area fields into the picker's type so both sources are saved the same
        // way.
        QueryAreaResp.Response_Body.Specailarealist locationData = new QueryAreaResp.Response_Body.Specailarealist();
        locationData.setAreaname(data.getAreaname());
        locationData.setAreacode(data.getAreacode());
        locationData.setAreatype(data.getAreatype());
        locationData.setOfficialcode(data.getOfficialcode());
        locationData.setParentcode(data.getParentcode());
        CityDataUtil.intance().saveCurrentCity(locationData);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A manually picked city updates the stored city and the label only. Unlike a location
        // fix, it leaves AppSession's area and coordinates unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == SELECTCITY_CODE) {
            QueryAreaResp.Response_Body.Specailarealist selectedCity = (QueryAreaResp.Response_Body.Specailarealist) data.getSerializableExtra("selectedCity");
            saveCurrentCityData(selectedCity);

            ((MainActivity) getActivity()).getLocationTextView().setText(selectedCity.getAreaname());
        }
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
        //首页
        mAdapter = new HomeAdapter(getActivity(), mainArticles, Catalogs, getAdapterType());
        QryArticlesCatalog req = new QryArticlesCatalog();
        req.setQrytype("1");
        req.setPcatalog("-1");
        showProgressDialog();
        doRequest(req, new ApiCallback<QryArticlesCatalogResp>(getContext()) {
            @Override
            public void onResponseSuccess(Response<QryArticlesCatalogResp> response) {
                super.onResponseSuccess(response);
                QryArticlesCatalogResp resp = response.body();
                Catalogs.clear();
                Catalogs.addAll(resp.getList());
                dismissProgressDialog();
            }

            @Override
            public void onResponseFailure(String errCode, String errMsg) {
                super.onResponseFailure(errCode, errMsg);
            }
        });
        // Restores cached banner data before any network result, and redraws only row 0.
        if (StringUtil.isNotEmpty(getBannerCacheKey())) {
            QryArticlesResp bannerResp = GsonUtil.fromJson(ACache.get().getAsString(getBannerCacheKey()), QryArticlesResp.class);
            if (bannerResp != null && bannerResp instanceof PageTotalParams) {
                bannerArticles.clear();
                bannerArticles.addAll(bannerResp.getList());
                mAdapter.notifyItemChanged(0);
            }
        }

        if (StringUtil.isNotEmpty(getCacheKey())) {
            QryArticlesResp articlesResp = GsonUtil.fromJson(ACache.get().getAsString(getCacheKey()), QryArticlesResp.class);
            if (articlesResp != null && articlesResp instanceof PageTotalParams) {
                List<QryArticlesResp.Response_Body.Article> articles = articlesResp.getResponsebody().getArticle();
                String imgsurl = null;
                if (articles != null && !articles.isEmpty()) {
                    imgsurl = articles.get(0).getImgsurl();
                }
                if (StringUtil.isNotEmpty(imgsurl)) {
                }
            }
        }

        // Must match the key QryToolsCallback writes, or cached tools are never restored.
        final String toolsCacheKey = "home_tools";
        if (StringUtil.isNotEmpty(toolsCacheKey)) {
            QryToolsResp resp = GsonUtil.fromJson(ACache.get().getAsString(toolsCacheKey), QryToolsResp.class);
            if (resp != null && resp instanceof PageTotalParams) {
                mAdapter.setToolsData(resp.getList());
            }
        }

        mAdapter.setOnItemClickListener(new HomeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
        getRecyclerView().setAdapter(mAdapter);
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.frgment_home;
    }

    /**
     * Requests the first page of 20. Label 11 is used for type 0 and 32 for type 1; any other type
     * sends no label.
     */
    @Override
    protected BaseRequest initPageRequest() {
        QryArticles req = new QryArticles();
        req.setPagenum("1");
        req.setPagesize("20");
        req.setQrytype("1");
        if (getAdapterType() == 0) {
            req.setArtilable("11");
        } else if (getAdapterType() == 1) {
            req.setArtilable("32");
        }
        req.setAuthorid(AppSession.getUserid());
        return req;
    }

    private void doQryToolsReq() {
        QryTools req = new QryTools();
        req.setConsulterid(AppSession.getUserid());
        doRequest(req, new QryToolsCallback(getContext()));
    }

    /**
     * Banner request. Uses labels 10 and 30, distinct from the list labels, and its result fills
     * bannerArticles rather than mainArticles.
     */
    private void doQryArticlesReq() {
        QryArticles req = new QryArticles();
        req.setPagenum("1");
        req.setPagesize("20");
        req.setQrytype("1");
        if (getAdapterType() == 0) {
            req.setArtilable("10");
        } else if (getAdapterType() == 1) {
            req.setArtilable("30");
        }
        req.setAuthorid(AppSession.getUserid());
        doRequest(req, new QryArticlesCallback(getContext()));
    }

    /**
     * Later pages are appended, while onRefresh replaces the whole list.
     */
    @Override
    protected void onPageUpdate(Object data) {
        QryArticlesResp resp = (QryArticlesResp) data;
        mainArticles.addAll(resp.getList());
        mAdapter.notifyDataSetChanged();
    }

    /**
     * A refresh also reloads the banner, and the tools for type 0 only.
     */
    @Override
    protected void onRefresh(Object data) {
        super.onRefresh(data);
        doQryArticlesReq();
        if (getAdapterType() == 0) {
            doQryToolsReq();
        }
        getNoDataTips().setVisibility(View.GONE);
        QryArticlesResp resp = (QryArticlesResp) data;
        mainArticles.clear();
        mainArticles.addAll(resp.getList());
        // Added after the copy so the null always sits at index 0, the row redrawn by
        // notifyItemChanged(0).
        mainArticles.add(0, null);// 占位
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole lifetime, matched by the unregister in onDestroy.
        // Events can therefore arrive while no adapter exists, which showMsgTip guards against.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Every return to the screen reloads the first page and the unread badge.
        launchRequest();
        showMsgTip();
    }

    /**
     * Delivered on the main thread because it updates the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveNewMessage(MessageEvent event) {
        showMsgTip();
    }

    private void showMsgTip() {
        if (mAdapter != null) {
            int notReadNum = 0;
            // Logged-out users always see no badge.
            if (AppSession.isLogining()) {
                notReadNum = ChatUtil.getNotReadMsgNum(getActivity().getContentResolver(), 1);
            }
            mAdapter.showMsgTip(notReadNum > 0);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 0 for the home tab. It selects the article labels and whether tools are loaded.
     */
    protected int getAdapterType() {
        return 0;
    }

    private class QryArticlesCallback extends ApiCallback<QryArticlesResp> {

        public QryArticlesCallback(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(Response<QryArticlesResp> response) {
            super.onResponseSuccess(response);
            QryArticlesResp resp = response.body();
            bannerArticles.clear();
            bannerArticles.addAll(resp.getList());

            mAdapter.notifyItemChanged(0);
            mAdapter.notifyDataSetChanged();

            // Written after the UI update. initRecyclerView reads this key on the next creation.
            ACache.get().put(getBannerCacheKey(), GsonUtil.toJson(resp).toString());
        }
    }


    /**
     * Subclasses override both keys so each tab keeps its own cache.
     */
    public String getBannerCacheKey() {
        return "home_article_banner";
    }

    @Override
    public String getCacheKey() {
        return "home_article";
    }

    private class QryToolsCallback extends ApiCallback<QryToolsResp> {

        public QryToolsCallback(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(Response<QryToolsResp> response) {
            super.onResponseSuccess(response);
            QryToolsResp resp = response.body();
            mAdapter.setToolsData(resp.getList());
            ACache.get().put("home_tools", GsonUtil.toJson(resp).toString());
        }
    }
}
