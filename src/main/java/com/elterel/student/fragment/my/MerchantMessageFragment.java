/*
 * Shows a paged list of merchants for the logged-in user and opens a chat with the merchant that
 * is tapped. The request carries the session user id and asks for page 1 of 20. The adapter is
 * filled from the cache first, then replaced on refresh or extended with later pages. A request is
 * launched in initView and again on every onStart, and EventBus registration spans onStart to
 * onStop so new-message events redraw the list on the main thread.
 */
package com.elterel.student.fragment.my;

import android.view.View;

import com.elterel.base.adapter.BaseAdapter;
import com.elterel.base.net.request.BaseRequest;
import com.elterel.student.adapter.MerchantMessageAdapter;
import com.elterel.student.app.AppSession;
import com.elterel.student.app.PermissionManager;
import com.elterel.student.base.fragment.BasePageListFragment;
import com.elterel.student.bean.ConsultObject;
import com.elterel.student.event.LoginEvent;
import com.elterel.student.event.MessageEvent;
import com.elterel.student.meta.req.QryMerchant;
import com.elterel.student.meta.resp.QryMerchantResp;
import com.elterel.student.util.ChatUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商家消息列表
 */

public class MerchantMessageFragment extends BasePageListFragment {

    private MerchantMessageAdapter mAdapter;


    @Override
    protected BaseRequest initPageRequest() {
        QryMerchant qryMerchant = new QryMerchant();
        qryMerchant.setPagenum("1");
        qryMerchant.setPagesize("20");
        qryMerchant.setQrytype("2");
        qryMerchant.setConsulterid(AppSession.getUserid());
        return qryMerchant;
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
        mAdapter = new MerchantMessageAdapter(getActivity(), new ArrayList<QryMerchantResp.Response_Body.Merchant>());
        readCache(mAdapter, QryMerchantResp.class);
        getRecyclerView().setAdapter(mAdapter);
        mAdapter.setItemClickLister(new BaseAdapter.OnRecyclerItemClickListener() {

            @Override
            public void onItemClick(View view, int pos) {
                // The tapped item is stored before the login check, so it is recorded even when no
                // chat opens.
                merchant = mAdapter.getItem(pos);


                // When this returns false the click ends here; the action code tells
                // PermissionManager which entry point asked.
                if (!PermissionManager.isNotNeedLogin(getActivity(), LoginEvent.ACTION_CODE_MY_MERCHANT_CHAT, "")) {
                    return;
                }
                // The chat target pairs the current user id with the tapped merchant's id and its
                // cover image.
                ConsultObject consultObject = new ConsultObject();
                consultObject.setConsultuserid(AppSession.getUserid());
                consultObject.setMerchantid(merchant.getMerchantid());
                consultObject.setServuserheadpic(merchant.getCover());

                ChatUtil.toChatDirection(getActivity(), "", consultObject);
            }
        });
    }

    private QryMerchantResp.Response_Body.Merchant merchant;

    @Override
    public String getCacheKey() {
        return "merchant_message";
    }

    @Override
    protected void onPageUpdate(Object data) {
        QryMerchantResp qryMerchantResp = ((QryMerchantResp) data);
        mAdapter.addAll(qryMerchantResp.getList());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onRefresh(Object data) {
        super.onRefresh(data);
        QryMerchantResp qryMerchantResp = ((QryMerchantResp) data);
        mAdapter.setList(qryMerchantResp.getList());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initView() {
        super.initView();
        launchRequest();
    }

    @Override
    public void onStart() {
        super.onStart();
        launchRequest();
        // Paired with the unregister in onStop, so message events arrive only while the fragment
        // is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveNewMessage(MessageEvent event) {
        // Only redraws the rows already loaded; no new request is made.
        mAdapter.notifyDataSetChanged();
    }
}
