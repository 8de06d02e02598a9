/*
 * Shows the user's bean balance and the charge items, and buys a selected item through WeChat Pay.
 * Each onResume requests the charge items and discount actions, which MyRewardCallBack stores in
 * list and actionsList, and separately requests the user record to refresh the balance. Tapping
 * pay sends a prepay request for the checked item; WechatPrePayCallBack passes the server's signed
 * data to doWXPayReq, which sends it to the WeChat app. The payment result comes back as a
 * RefreshWXPayEvent, and EventBus registration runs from onCreate to onDestroy so the fragment can
 * receive it.
 */
package com.elterel.student.fragment.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.elterel.base.adapter.BaseAdapter;
import com.elterel.base.net.request.BaseRequest;
import com.elterel.base.util.CustomToast;
import com.elterel.student.R;
import com.elterel.student.activity.my.MyBeansDetailActivity;
import com.elterel.student.adapter.MyActionsAdapter;
import com.elterel.student.adapter.MyChargeAdapter;
import com.elterel.student.app.AppSession;
import com.elterel.student.base.fragment.BaseListFragment;
import com.elterel.student.event.RefreshWXPayEvent;
import com.elterel.student.meta.ApiCallback;
import com.elterel.student.meta.req.ManageUser;
import com.elterel.student.meta.req.QryChargeItem;
import com.elterel.student.meta.req.WeChatPrePay;
import com.elterel.student.meta.resp.ManageUserResp;
import com.elterel.student.meta.resp.QryChargeItemResp;
import com.elterel.student.meta.resp.WechatPrepayResp;
import com.elterel.student.util.SpaceItemDecoration;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyBeansFragment extends BaseListFragment {

    private MyChargeAdapter mAdapter;

    private MyActionsAdapter myActionsAdapter;

    /**
     * Charge items, replaced by each successful item response; the pay button indexes this list
     * with the adapter's checked position.
     */
    private List<QryChargeItemResp.Response_Body.Item> list = new ArrayList<QryChargeItemResp.Response_Body.Item>();
    /**
     * Discount actions; the pay button sends every id in this list.
     */
    private List<QryChargeItemResp.Response_Body.Action> actionsList = new ArrayList<QryChargeItemResp.Response_Body.Action>();

    private IWXAPI iwxapi;

    private RecyclerView rvActions;


    /**
     * A query with no user or paging fields set.
     */
    private BaseRequest initPageRequest() {
        QryChargeItem qryChargeItem = new QryChargeItem();
        return qryChargeItem;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered from onCreate until onDestroy, so pay events are received even while the
        // fragment is stopped.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Both requests repeat on every resume, including a return from the WeChat app, so the
        // items and the balance are reloaded each time.
        doRequest(initPageRequest(), new MyRewardCallBack(getContext()));
        doManageUserReq();
    }

    private void doManageUserReq() {
        ManageUser manageUser = new ManageUser();
        manageUser.setAction("1");
        manageUser.setConsulterid(AppSession.getUserid());
        doRequest(manageUser, new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // The response can arrive after the view is destroyed; in that case nothing is
                // updated.
                if (response.body() == null || getView() == null) {
                    return;
                }
                // A null, empty or literal "null" balance in any letter case is stored and shown
                // as "0", so "NULL" also becomes "0".
                if (((ManageUserResp) response.body()).getResponsebody().getBeans() == null ||
                        ((ManageUserResp) response.body()).getResponsebody().getBeans().length() == 0 ||
                        ((ManageUserResp) response.body()).getResponsebody().getBeans().toLowerCase().equals("null")) {
                    AppSession.getUserLoginResp().setBeans("0");
                    ((TextView) getView().findViewById(R.id.tv_beans)).setText("0");
                } else {
                    // Otherwise the server's string is stored in the session and shown as is.
                    AppSession.getUserLoginResp().setBeans(((ManageUserResp) response.body()).getResponsebody().getBeans());
                    ((TextView) getView().findViewById(R.id.tv_beans)).setText(((ManageUserResp) response.body()).getResponsebody().getBeans());
                }


                Log.e("response", "onResponse: " + new Gson().toJson(response));


            }

            @Override
            public void onFailure(Call call, Throwable t) {
                Log.e("response", "onResponse: " + new Gson().toJson(call));
            }
        });
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.my_beans_fragment;
    }

    @Override
    protected void initView() {

        mAdapter = new MyChargeAdapter(getContext(), list);
        // Charge items are laid out three per row, with a spacing decoration of 14.
        getRecyclerView().setLayoutManager(new GridLayoutManager(getContext(), 3));
        getRecyclerView().addItemDecoration(new SpaceItemDecoration(14));
        getRecyclerView().setAdapter(mAdapter);
        // The dialog stays open until MyRewardCallBack dismisses it after the items load.
        showProgressDialog();
        mAdapter.setItemClickLister(new BaseAdapter.OnRecyclerItemClickListener() {

            @Override
            public void onItemClick(View view, int pos) {
                // The selection is held in the adapter, and the pay button reads it back with
                // getCheckedPos.
                mAdapter.setCheckedPos(pos);
            }
        });

        myActionsAdapter = new MyActionsAdapter(getContext(), actionsList);
        rvActions = (RecyclerView) getView().findViewById(R.id.recycler_view_actions);

        rvActions.setLayoutManager(new LinearLayoutManager(getContext()));
        rvActions.setAdapter(myActionsAdapter);


        getView().findViewById(R.id.ll_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the action row toggles the actions list between shown and hidden.
                if (rvActions.getVisibility() == View.GONE) {
                    rvActions.setVisibility(View.VISIBLE);
                } else {
                    rvActions.setVisibility(View.GONE);
                }
            }
        });

        getView().findViewById(R.id.btn_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WeChatPrePay prePay = new WeChatPrePay();
                // getCheckedPos must be a valid index into list. Otherwise nothing is sent.
                if (mAdapter.getCheckedPos() < 0 || mAdapter.getCheckedPos() >= list.size()) {
                    return;
                }
                prePay.setFee(list.get(mAdapter.getCheckedPos()).getFee());
                prePay.setUserid(AppSession.getUserid());
                prePay.setItemid(list.get(mAdapter.getCheckedPos()).getItemid());

                String action = "";

                // Each id is put in front of the string built so far, so ids 3 then 5 give "5,3,"
                // with a trailing comma, and an empty list sends "".
                for (QryChargeItemResp.Response_Body.Action a : actionsList) {
                    action = a.getId() + "," + action;
                }
                prePay.setDiscount(action);

                // If the prepay request succeeds, WechatPrePayCallBack turns the response into a
                // WeChat pay request.
                doRequest(prePay, new WechatPrePayCallBack(getActivity()));
            }
        });
        ((TextView) getView().findViewById(R.id.tv_beans)).setText(AppSession.getUserLoginResp().getBeans());
        ((TextView) getView().findViewById(R.id.xuedou_detail)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent intent = new Intent(getActivity(), MyBeansDetailActivity.class);
                startActivity(intent);
            }
        });
    }


    /**
     * Handles the charge-item response started in onResume and fills both lists and their
     * adapters.
     */
    class MyRewardCallBack extends ApiCallback {

        public MyRewardCallBack(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(Response response) {
            super.onResponseSuccess(response);
            QryChargeItemResp chargeItemResp = (QryChargeItemResp) response.body();

            mAdapter.clear();
            // list is reassigned, so the pay button looks up the same items that were just handed
            // to the adapter.
            list = chargeItemResp.getResponsebody().getItems();
            mAdapter.setList(list);
            mAdapter.notifyDataSetChanged();

            // actionsList is reassigned the same way, so the pay button sends the ids that were
            // just loaded.
            actionsList = chargeItemResp.getResponsebody().getActions();
            myActionsAdapter.setList(actionsList);
            myActionsAdapter.notifyDataSetChanged();
            dismissProgressDialog();
        }


    }

    class WechatPrePayCallBack extends ApiCallback {

        public WechatPrePayCallBack(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(Response response) {
            super.onResponseSuccess(response);
            // Closes any progress dialog before handing off to WeChat.
            dismissProgressDialog();
            WechatPrepayResp prepayResp = ((WechatPrepayResp) response.body());
            doWXPayReq(prepayResp.getResponsebody());
        }

        @Override
        public void onResponseFailure(String code, String tip) {
            super.onResponseFailure(code, tip);
        }
    }

    private void doWXPayReq(final WechatPrepayResp.Response_Body preWeChatData) {
        // The app id comes from the prepay response and is registered before any request is sent
        // with it.
        iwxapi = WXAPIFactory.createWXAPI(getActivity(), preWeChatData.appid, true);
        iwxapi.registerApp(preWeChatData.appid);
        // The pay request is built and sent on a new background thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayReq request = new PayReq();
                request.appId = preWeChatData.appid;
                request.partnerId = preWeChatData.getPartnerid();
                request.prepayId = preWeChatData.getPrepayid();
                // This fixed package value is what the WeChat SDK expects for app payment; every
                // other field is copied unchanged from the server's signed response.
                request.packageValue = "Sign=WXPay";
                request.nonceStr = preWeChatData.getNonceStr();
                request.timeStamp = preWeChatData.getTimeStamp();
                request.sign = preWeChatData.getSign();
                iwxapi.sendReq(request);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWXPayEvent(RefreshWXPayEvent event) {
        Log.e("微信支付", "支付回调");
        // Each known result type shows its own toast (failed, cancelled, succeeded), and any other
        // type shows nothing.
        if (event.getType() == RefreshWXPayEvent.TYPE_PAY_FAILURE) {
            CustomToast.shortShow("支付失败");
        } else if (event.getType() == RefreshWXPayEvent.TYPE_PAY_CANCEL) {
            CustomToast.shortShow("支付取消");
        } else if (event.getType() == RefreshWXPayEvent.TYPE_PAY_SUCCESS) {
            CustomToast.shortShow("支付成功");
        }
    }
}
