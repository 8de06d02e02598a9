/*
 * Shows the main feed of circle events, pages it in with ListEvent requests and keeps its rows in
 * step with changes made elsewhere. initView builds the adapter, fills it from the "circle_of_mom"
 * cache entry when that entry parses, and posts the first request. onRefresh and onPageUpdate then
 * replace or extend the list and record the server's last id in the static lastId. A header action
 * lets a permitted user pick and upload a new background image. EventBus subscribers, registered
 * from onCreate to onDestroy, redraw or reload the list, and changeLikeInfo merges an event
 * changed on the detail screen back into its row.
 */
package com.elterel.student.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bumptech.glide.Glide;
import com.elterel.base.activity.OnImageSelectListener;
import com.elterel.base.json.GsonUtil;
import com.elterel.base.net.request.BaseRequest;
import com.elterel.base.net.response.PageTotalParams;
import com.elterel.base.upload.UploadCallback;
import com.elterel.base.upload.UploadHelper;
import com.elterel.base.util.ACache;
import com.elterel.base.util.CustomToast;
import com.elterel.base.util.StringUtil;
import com.elterel.base.util.log.LogUtil;
import com.elterel.student.activity.MainActivity;
import com.elterel.student.adapter.CircleAdapter;
import com.elterel.student.app.AppSession;
import com.elterel.student.app.PermissionManager;
import com.elterel.student.base.fragment.BasePageListFragment;
import com.elterel.student.event.ClickLikeEvent;
import com.elterel.student.event.LoginEvent;
import com.elterel.student.event.MessageEvent;
import com.elterel.student.event.RefreshEvent;
import com.elterel.student.meta.callbak.UserBgUploadCallback;
import com.elterel.student.meta.req.ListEvent;
import com.elterel.student.meta.resp.ListEventResp;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class CirclesOfMomFragment extends BasePageListFragment {
    /**
     * Created in initView; initData and notifyDataChange check it for null, while the subscribers
     * use it directly.
     */
    private CircleAdapter mAdapter;
    /**
     * Being static, it is shared by every instance and readable from other classes. It is set from
     * each response and reset to "0" on detach and on view teardown, while initPageRequest here
     * still starts from "0".
     */
    public static String lastId = "0";
    /**
     * Holds the background picker's selection and is cleared before each pick.
     */
    private List<String> imageList = new ArrayList<>();

    @Override
    public String getCacheKey() {
        // A non-empty key, so initView preloads cached feed data stored under it.
        return "circle_of_mom";
    }

    @Override
    protected BaseRequest initPageRequest() {
        // First feed page for the current user: qrytype "0", lastid "0" and 20 items, with no
        // event id, unlike the detail screen's request.
        ListEvent req = new ListEvent();
        req.setQrytype("0");
        req.setConsulterid(AppSession.getUserid());
        req.setLastid("0");
        req.setPagesize("20");
        LogUtil.w("IIIIIIIIIIIIII", "now event----userId======>" + AppSession.getUserid());
        return req;
    }

    @Override
    protected void initView() {
        super.initView();

        final List<ListEventResp.Response_Body.Event> list = new ArrayList<>();
        mAdapter = new CircleAdapter(getActivity(), list);
        // 圈子动态更换事件绑定
        mAdapter.setOnChangeBgListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens only when isNotNeedLogin returns true for the change-background
                // action code.
                if (PermissionManager.isNotNeedLogin(getActivity(), LoginEvent.ACTION_CODE_CHANGE_USERBG, "")) {
                    // Cleared so each single-image pick starts from an empty selection.
                    imageList.clear();
                    imageSelect(1, imageList, new OnImageSelectListener() {
                        @Override
                        public void onResults(List<String> list) {
                            showProgressDialog();
                            // Only the first chosen path is uploaded, matching the one-image limit
                            // passed to imageSelect.
                            UploadHelper.doUploadImage(getActivity(), list.get(0), "9001",
                                    new UserBgUploadCallback(getActivity(), new UploadCallback() {
                                        @Override
                                        public void onResponse(Call call, Response response) {
                                            // The wrapped callback's own handling runs first; the
                                            // rows are then redrawn so the header picks up the
                                            // change, and the dialog closes.
                                            super.onResponse(call, response);
                                            mAdapter.notifyDataSetChanged();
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
        // A missing or unparsable cache entry leaves the list empty until the network answer
        // arrives; only a parsed PageTotalParams fills it.
        if (StringUtil.isNotEmpty(getCacheKey())) {
            Object p = null;
            String json = ACache.get().getAsString(getCacheKey());
            p = GsonUtil.fromJson(json, ListEventResp.class);
            if (p != null && p instanceof PageTotalParams) {
                //预加载缓存
                mAdapter.setList(((PageTotalParams) p).getList());
            }
        }
        getRecyclerView().setAdapter(mAdapter);
        LogUtil.w("IIIIIIIIII", "initview  threadId====>" + Thread.currentThread().getId());

        // Posting defers the first request until the tasks already queued on the main thread have
        // run, which is after the adapter is attached.
        getRecyclerView().post(new Runnable() {
            @Override
            public void run() {
                launchRequest();
            }
        });
        getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                getRecyclerView();
                // Glide image loads pause while the user drags and resume once scrolling stops;
                // the settling state changes neither.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LogUtil.w("IIIIIIIIII", "recycleview stop scroll-- SCROLL_STATE_IDLE======>" + newState);
                    Glide.with(getActivity()).resumeRequests();
                } else {
                    getRecyclerView();
                    if (RecyclerView.SCROLL_STATE_DRAGGING == newState) {
                        Glide.with(getActivity()).pauseRequests();
                        LogUtil.w("IIIIIIIIII", "recycleview start scroll-- SCROLL_STATE_DRAGGING======>" + newState);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

        });
    }

    @Override
    protected void onRefresh(Object obj) {
        super.onRefresh(obj);
        // The first page replaces the whole list and its last id becomes lastId; a MainActivity
        // host is then asked to update its message dot.
        ListEventResp resp = (ListEventResp) obj;
        LogUtil.w("IIIIIIIIII", "threadId====>" + Thread.currentThread().getId());
        mAdapter.setList(resp.getList());
        mAdapter.notifyDataSetChanged();
        lastId = resp.getResponsebody().getLastid();
        if (getActivity() instanceof MainActivity)
            ((MainActivity) getActivity()).showMsgDotIfNeed();
    }

    @Override
    protected void onPageUpdate(Object obj) {
        super.onPageUpdate(obj);
        // Later pages are appended, and lastId moves on to the id returned with that page.
        ListEventResp resp = (ListEventResp) obj;
        mAdapter.addList(resp.getList());
        mAdapter.notifyDataSetChanged();
        lastId = resp.getResponsebody().getLastid();
    }

    /**
     * Resets the shared lastId to "0"; onDestroyView does the same, so both teardown paths leave
     * it at its starting value.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        LogUtil.w("IIIIII", "detach=====");
        lastId = "0";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.w("IIIIII", "destory=====");
        lastId = "0";
    }

    /**
     * Replaces the base class's paged request with a fresh first page and reloads; the adapter
     * check covers calls made before initView has run.
     */
    public void initData() {
        resetRequest(initPageRequest());
        launchRequest();
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }

    public void notifyDataChange() {
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy; the subscribers below use mAdapter, which
        // exists only after initView.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveNewMessage(MessageEvent event) {
        // A missing "type" attribute defaults to "-1" and is ignored, and a non-numeric value
        // makes parseInt throw. Types 201, 202 and 203 each only redraw the rows.
        int type = Integer.parseInt(event.getMessage().getStringAttribute("type", "-1"));
        switch (type) {
            case 201:
                mAdapter.notifyDataSetChanged();
                break;
            case 202:
                mAdapter.notifyDataSetChanged();
                break;
            case 203:
                mAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        // showNewMsg runs only when the session reports logging in and the event code is the
        // logout action.
        if (AppSession.isLogining() && event.getEventCode() == LoginEvent.ACTION_CODE_LOGOUT) {
            mAdapter.showNewMsg();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshData(RefreshEvent event) {
        // Type 1 only redraws the existing rows; any other type reloads them from the server.
        if (event.getType() == 1) {
            mAdapter.notifyDataSetChanged();
        } else {
            launchRequest();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeLikeInfo(ClickLikeEvent event) {
        // Only the first row with the same event id takes the like state, reply list and reply
        // count. With no match, nothing changes, but the list is still redrawn.
        for (ListEventResp.Response_Body.Event e : mAdapter.getList()) {
            if (e.getEventid().equals(event.getEvent().getEventid())) {
                e.setLiked(event.getEvent().getLiked());
                e.setIsliked(event.getEvent().getIsliked());
                e.setLikenum(event.getEvent().getLikenum());
                e.setReply(event.getEvent().getReply());
                e.setReplynum(event.getEvent().getReplynum());
                break;
            }
        }
        mAdapter.notifyDataSetChanged();
    }


}
