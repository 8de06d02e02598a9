/*
 * Shows one user's profile and that user's posted events as a paged list, keyed by mumId. Profile
 * data comes first from a cached ManageUser response, then from a new ManageUser request on every
 * refresh. Events come from a ListEvent request, and cached events are shown before it answers.
 * After a refresh or cache load, the events list holds a null placeholder at index 0, which the
 * item handlers skip. booleanMap marks which events begin a new day. Following and changing the
 * background both need a login, and a follow asked for before login is retried when a LoginEvent
 * arrives.
 */
package com.elterel.student.fragment.find;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elterel.base.activity.OnImageSelectListener;
import com.elterel.base.json.GsonUtil;
import com.elterel.base.net.request.BaseRequest;
import com.elterel.base.net.response.PageTotalParams;
import com.elterel.base.upload.UploadCallback;
import com.elterel.base.upload.UploadHelper;
import com.elterel.base.util.ACache;
import com.elterel.base.util.CustomToast;
import com.elterel.base.util.DateUtil;
import com.elterel.base.util.StringUtil;
import com.elterel.base.util.log.LogUtil;
import com.elterel.student.activity.CirclesOfMomDetailActivity;
import com.elterel.student.adapter.MumDetailAdapter;
import com.elterel.student.app.AppSession;
import com.elterel.student.app.PermissionManager;
import com.elterel.student.base.activity.BaseActivity;
import com.elterel.student.base.fragment.BasePageListFragment;
import com.elterel.student.bean.ArticleObject;
import com.elterel.student.dialog.SimpleActionDialog;
import com.elterel.student.event.LoginEvent;
import com.elterel.student.event.RefreshEvent;
import com.elterel.student.fragment.CirclesOfMomFragment;
import com.elterel.student.meta.ApiCallback;
import com.elterel.student.meta.callbak.UserBgUploadCallback;
import com.elterel.student.meta.req.DelEvent;
import com.elterel.student.meta.req.Follow;
import com.elterel.student.meta.req.ListEvent;
import com.elterel.student.meta.req.ManageUser;
import com.elterel.student.meta.resp.DelEventResp;
import com.elterel.student.meta.resp.FollowResp;
import com.elterel.student.meta.resp.ListEventResp;
import com.elterel.student.meta.resp.ManageUserResp;
import com.elterel.student.meta.resp.QryNearMumResp;
import com.elterel.student.util.IntentUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * @Desc 我的交流发布
 */
@SuppressLint("ValidFragment")
public class MumDetailFragment extends BasePageListFragment {
    private MumDetailAdapter mAdapter;
    /**
     * This list is passed to the adapter once, at construction, and is later changed in place
     * followed by notifyDataSetChanged; no new list is ever handed over.
     */
    private List<ListEventResp.Response_Body.Event> events = new ArrayList<>();
    /**
     * Profile shown by the adapter. It is filled by the constructor and by initMumInfo, and passed
     * on through the adapter constructor and setMum.
     */
    private QryNearMumResp.Response_Body.Mum mum;
    private String mumId;
    /**
     * Maps each event to true when it is the first of its calendar day. Entries build up across
     * pages until onRefresh clears the map.
     */
    protected Map<ListEventResp.Response_Body.Event, Boolean> booleanMap = new HashMap<>();
    /**
     * Cleared before each background pick and passed to imageSelect.
     */
    private List<String> imageList = new ArrayList<>();


    public MumDetailFragment() {
    }

    /**
     * When viewers open their own profile while logged in, the background and nickname are taken
     * from the session, so they show before any response arrives.
     */
    public MumDetailFragment(String mumId) {
        this.mumId = mumId;
        this.mum = new QryNearMumResp.Response_Body.Mum();
        if (AppSession.isLogining()) {
            if (AppSession.getUserid().equals(mumId)) {
                this.mum.setBackurl(AppSession.getBackurl());
                this.mum.setNickname(AppSession.getNickname());
            }
        }
    }

    @Override
    protected BaseRequest initPageRequest() {
        ListEvent req = new ListEvent();
        req.setQryconsulterid(mumId);

        if (AppSession.isLogining()) {
            req.setConsulterid(AppSession.getUserid());
            // Viewers of their own profile send qrytype "1" and logged-out viewers send "2". A
            // logged-in viewer of someone else sends no qrytype.
            if (mumId.equals(AppSession.getUserid())) {
                req.setQrytype("1");
            }
        } else {
            req.setQrytype("2");
        }

        // lastid "0" asks for the first page.
        req.setLastid("0");
        return req;
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();

        // The cached profile is applied before the adapter is built, so the first bind already
        // shows it. Without a cache entry, mum stays as the constructor left it.
        ManageUserResp response = GsonUtil.fromJson(ACache.get().getAsString("circle_user_info_" + mumId), ManageUserResp.class);
        if (response != null) {
            initMumInfo(response);
        }

        mAdapter = new MumDetailAdapter(getActivity(), events, mum);

        mAdapter.setOnChangeBgListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a logged-in user passes. The action code is handed to PermissionManager
                // along with the check.
                if (PermissionManager.isNotNeedLogin(getActivity(), LoginEvent.ACTION_CODE_CHANGE_USERBG, "")) {
                    imageList.clear();
                    imageSelect(1, imageList, new OnImageSelectListener() {
                        @Override
                        public void onResults(List<String> photoList) {
                            showProgressDialog();
                            // Only the first selected photo is uploaded.
                            UploadHelper.doUploadImage(getActivity(), photoList.get(0), "9001", new UserBgUploadCallback(getActivity(), new UploadCallback() {
                                @Override
                                public void onResponse(Call call, Response response) {
                                    super.onResponse(call, response);
                                    // The new background URL is read back from AppSession, not
                                    // from the upload response. RefreshEvent(1) is then posted for
                                    // other subscribers.
                                    mum.setBackurl(AppSession.getBackurl());
                                    mAdapter.setMum(mum);
                                    mAdapter.notifyDataSetChanged();
                                    EventBus.getDefault().post(new RefreshEvent(1));
                                    dismissProgressDialog();
                                }

                                @Override
                                public void onFailure(Call call, Throwable t) {
                                    super.onFailure(call, t);
                                    dismissProgressDialog();
                                    CustomToast.shortShow("上传失败，请稍后重试");
                                }
                            }), 2f);

                        }
                    }, true, 500, 500);
                }
            }
        });

        // Cached events are shown straight away, with the same null placeholder at index 0 that
        // onRefresh puts there.
        if (StringUtil.isNotEmpty(getCacheKey())) {
            ListEventResp eventResponse = GsonUtil.fromJson(ACache.get().getAsString(getCacheKey()), ListEventResp.class);
            if (eventResponse != null && eventResponse instanceof PageTotalParams) {
                mAdapter.setItemDateShow(calDateShow(eventResponse));
                events.clear();
                events.add(null);
                events.addAll(eventResponse.getList());
                mAdapter.notifyDataSetChanged();
            }
        }

        mAdapter.setOnItemClickListener(new MumDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position 0 is the null placeholder, so clicks on it are skipped.
                if (position > 0) {
                    if ("5".equals(events.get(position).getEventtype())) {
                        ArticleObject articleObject = new ArticleObject();
                        articleObject.setCoverurl(events.get(position).getAttchurl());
                        articleObject.setUrl(events.get(position).getEventlink());
                        articleObject.setTitle(events.get(position).getEventtitle());
                        articleObject.setId(events.get(position).getEventid());
                        IntentUtil.sendArticleIntent(getContext(), articleObject);
                    } else {
                        // Any event type other than "5" opens its attachments as images. For
                        // example, "a.jpg,b.jpg" splits into a list of two images.
                        String imageUrlStr = events.get(position).getAttchurl();
                        if (StringUtil.isNotEmpty(imageUrlStr)) {
                            List<String> imageUrls = new ArrayList<String>();
                            imageUrls.addAll(Arrays.asList(imageUrlStr.split(",")));
                            IntentUtil.sendImageShowIntent(getContext(), (ArrayList<String>) imageUrls);
                        }
                    }
                }
            }
        });

        mAdapter.setOnItemLongClickListener(new MumDetailAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, final int position) {
                if (AppSession.isLogining()) {
                    // Only the profile owner can delete, and only events of type "2" at positions
                    // past the placeholder.
                    if (mumId.equals(AppSession.getUserid()) && position > 0&&"2".equals(events.get(position).getEventtype())) {
                        SimpleActionDialog dialog = new SimpleActionDialog(getActivity(), "删除", new SimpleActionDialog.OnActionListener() {
                            @Override
                            public void onAction() {
                                doDelEventReq(events.get(position).getEventid());
                            }
                        });
                    }
                }
            }
        });

        mAdapter.setBtnActionOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onLoginEvent handles ACTION_CODE_FOLLOW_MUM by calling doFollowReq once the user
                // is logged in.
                if (PermissionManager.isNotNeedLogin(getActivity(), LoginEvent.ACTION_CODE_FOLLOW_MUM, "")) {
                    doFollowReq();
                }
            }
        });

        mAdapter.setOnItemClickListener(new MumDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), CirclesOfMomDetailActivity.class);
                intent.putExtra("eventid", events.get(position).getEventid());
                startActivity(intent);
            }
        });
        getRecyclerView().setAdapter(mAdapter);
    }

    @Override
    protected void onPageUpdate(Object responseObj) {
        ListEventResp response = (ListEventResp) responseObj;
        LogUtil.w("IIIIIIIII", "pageUpdate");
        // Day flags also count the days of the pages already shown, so a day's header shows once.
        mAdapter.setItemDateShow(calDateShow(response));
        // Later pages are appended after what is already shown, and no placeholder is added.
        events.addAll(response.getList());
        mAdapter.notifyDataSetChanged();
        // The last id of this page is written to a static field of CirclesOfMomFragment.
        CirclesOfMomFragment.lastId = response.getResponsebody().getLastid();
    }

    @Override
    protected void onRefresh(Object responseObj) {
        super.onRefresh(responseObj);
        // Every list refresh also fetches the profile again, so follower count and follow state
        // are reloaded with it.
        doManageUserReq();
        LogUtil.w("IIIIIIIII", "page  refresh");
        ListEventResp response = (ListEventResp) responseObj;
        // The map is cleared before calDateShow, so days from the earlier list do not hide
        // headers. Without this, a refreshed first event from an already seen day would get false
        // instead of true.
        booleanMap.clear();
        mAdapter.setItemDateShow(calDateShow(response));
        events.clear();
        events.add(null);
        events.addAll(response.getList());
        mAdapter.notifyDataSetChanged();
        CirclesOfMomFragment.lastId = response.getResponsebody().getLastid();
    }

    private void doManageUserReq() {
        ManageUser req = new ManageUser();

        if (AppSession.isLogining()) {
            req.setConsulterid(AppSession.getUserid());
            // Action "1" is used for one's own profile. Action "3" is used for anyone else's and
            // when logged out, and in that case no consulterid is sent.
            req.setAction(AppSession.getUserid().equals(mumId) ? "1" : "3");
        } else {
            req.setAction("3");
        }

        req.setQryconsulter(mumId);
        doRequest(req, new ManageUserCallback(getContext()));
    }


    private void initMumInfo(ManageUserResp response) {
        LogUtil.w("IIIIIIII", "initMuninfo");

        String address = "";
        // The location name and the address are joined with no separator, and an empty part is
        // skipped. For example, "X" and "Y" give "XY", while "" and "Y" give "Y".
        if (StringUtil.isNotEmpty(response.getResponsebody().getLocatname())) {
            address = response.getResponsebody().getLocatname();
        }
        if (StringUtil.isNotEmpty(response.getResponsebody().getAddress())) {
            address = address + response.getResponsebody().getAddress();
        }

        mum.setAddress(address);
        mum.setChildinfo(response.getResponsebody().getChildinfo());
        mum.setConsulterid(response.getResponsebody().getConsulterid());
        mum.setFollowernum(response.getResponsebody().getFollowernum());
        mum.setHeadurl(response.getResponsebody().getHeadurl());
        mum.setNickname(response.getResponsebody().getNickname());
        mum.setIsfollow(response.getResponsebody().getIsfollow());
        mum.setBackurl(response.getResponsebody().getBackurl());

        // On one's own profile, the session's background and nickname replace the ones from the
        // response, matching the constructor.
        if (AppSession.getUserid().equals(mumId)) {
            mum.setBackurl(AppSession.getBackurl());
            mum.setNickname(AppSession.getNickname());
        }
    }

    /**
     * Gathers the days of events already in booleanMap, then walks the new events in order. An
     * event whose day is not yet among them gets true and adds its day; every other event gets
     * false. For example, with day A already mapped, new events on A, B, B get false, true, false.
     * The method returns the booleanMap field itself, not a copy.
     */
    protected Map<ListEventResp.Response_Body.Event, Boolean> calDateShow(ListEventResp listEventResp) {
        List<String> times = new ArrayList<String>();
        for (ListEventResp.Response_Body.Event shown : booleanMap.keySet()) {
            // createtime is parsed as epoch milliseconds, and substring(0, 10) keeps the
            // "yyyy-MM-dd" part. A non-numeric createtime throws NumberFormatException.
            times.add(DateUtil.formatDate(new Date(Long.valueOf(shown.getCreatetime())), "yyyy-MM-dd HH:mm").substring(0, 10));
        }
        String firstdate = "";
        for (ListEventResp.Response_Body.Event event : listEventResp.getList()) {
            firstdate = DateUtil.formatDate(new Date(Long.valueOf(event.getCreatetime())), "yyyy-MM-dd HH:mm").substring(0, 10);
            if (!times.contains(firstdate)) {
                times.add(firstdate);
                booleanMap.put(event, true);
            } else {
                booleanMap.put(event, false);
            }
        }
        times.clear();
        return booleanMap;
    }

    @Override
    protected void initView() {
        super.initView();

        // The first request here comes from view setup.
        launchRequest();
    }

    private class ManageUserCallback extends ApiCallback<ManageUserResp> {

        public ManageUserCallback(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(Response<ManageUserResp> response) {
            super.onResponseSuccess(response);
            ManageUserResp manageUserResp = response.body();
            initMumInfo(manageUserResp);
            // The response is cached under the key read in initRecyclerView, so the next time this
            // profile opens it shows at once.
            ACache.get().put("circle_user_info_" + mumId, GsonUtil.toJson(response.body()));

            mAdapter.setMum(mum);
            mAdapter.notifyDataSetChanged();
        }
    }

    public class DelEventCallback extends ApiCallback<DelEventResp> {
        public DelEventCallback(Activity activity) {
            super(activity);
        }

        @Override
        public void onResponseSuccess(Response<DelEventResp> response) {
            super.onResponseSuccess(response);
            CustomToast.shortShow("删除成功");
            // After a delete, the page is reloaded from the first page.
            launchRequest();
        }
    }

    private void doDelEventReq(String eventid) {
        DelEvent req = new DelEvent();
        // Type "2" is the only event type the long-click handler offers to delete.
        req.setEventtype("2");
        req.setEventid(eventid);
        doRequest(req, new DelEventCallback(getActivity()));
    }

    private void doFollowReq() {
        // Following oneself sends no request and only reloads the page.
        if (AppSession.getUserid().equals(mum.getConsulterid())) {
            launchRequest();
            return;
        }

        // This request goes through the hosting activity, which must be a BaseActivity or the cast
        // throws. mantype "0" and action "1" are fixed.
        Follow req = new Follow();
        req.setUserid(AppSession.getUserid());
        req.setFolluserid(mum.getConsulterid());
        req.setMantype("0");
        req.setAction("1");
        ((BaseActivity) getContext()).doRequest(req, new FollowCallback(getContext()));
    }

    private class FollowCallback extends ApiCallback<FollowResp> {
        public FollowCallback(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(Response<FollowResp> response) {
            super.onResponseSuccess(response);

            CustomToast.shortShow("关注成功");

            // The page is reloaded after following.
            launchRequest();
        }
    }

    @Override
    public String getCacheKey() {
        // The key includes mumId, so each profile keeps its own cached events.
        return "my_publish_" + mumId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregistering in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent bean) {
        // Only ACTION_CODE_FOLLOW_MUM is handled, and only while logged in. All other codes are
        // ignored.
        int eventCode = bean.getEventCode();
        if (AppSession.isLogining()) {
            switch (eventCode) {
                case LoginEvent.ACTION_CODE_FOLLOW_MUM:
                    doFollowReq();
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.w("IIIIIIIII", "activity result !!!");
        if (mAdapter != null) {
            LogUtil.w("IIIIIIIII", "refresh !!!");
        }
    }
}
