/*
 * Shows a paged, searchable list of merchants around the coordinates stored in AppSession.
 * initView creates the adapter over the fragment's own list. It then posts a task that registers
 * for search keys with a NearbyMerchantActivity host and launches the first request if the
 * fragment still has a context. Search keys rebuild a page-1 request with a name filter; refreshes
 * clear and replace the adapter contents and further pages are appended. Between onCreate and
 * onDestroy the fragment is subscribed to EventBus, reacting on the main thread to one login event
 * code.
 */
package com.elterel.student.fragment.find;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.elterel.base.adapter.BaseAdapter;
import com.elterel.base.net.request.BaseRequest;
import com.elterel.base.util.StringUtil;
import com.elterel.student.activity.find.MerchantDetailActivity;
import com.elterel.student.activity.find.NearbyDoctorActivity;
import com.elterel.student.activity.find.NearbyMerchantActivity;
import com.elterel.student.adapter.NearMerchantAdpter;
import com.elterel.student.app.AppSession;
import com.elterel.student.base.fragment.BasePageListFragment;
import com.elterel.student.event.LoginEvent;
import com.elterel.student.meta.req.QryMerchant;
import com.elterel.student.meta.resp.QryMerchantResp;
import com.elterel.student.util.IntentUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NearbyMerchantFragment extends BasePageListFragment implements NearbyDoctorActivity.SearchNearListener {

    private NearbyMerchantActivity mActivity;
    private NearMerchantAdpter mAdapter;
    /**
     * Unset until the first search arrives from the host.
     */
    private String key;

    /**
     * The backing list handed to the adapter when it is created.
     */
    private ArrayList<QryMerchantResp.Response_Body.Merchant> list = new ArrayList<>();

    @Override
    protected BaseRequest initPageRequest() {
        // Page 1 of 20 items with query type "1", positioned at the coordinates stored in
        // AppSession.
        QryMerchant qryReq = new QryMerchant();
        qryReq.setPagenum("1");
        qryReq.setPagesize("20");
        qryReq.setQrytype("1");
        if (!StringUtil.isEmpty(key)) {
            qryReq.setName(key);
        }
        qryReq.setConsulterid(AppSession.getUserid());
        qryReq.setLatitude(AppSession.getLatitude());
        qryReq.setLongitude(AppSession.getLongitude());
        return qryReq;
    }

    @Override
    protected void onRefresh(Object o) {
        super.onRefresh(o);
        QryMerchantResp resp = (QryMerchantResp) o;
        // Clearing first stops rows from an earlier query from surviving a refresh.
        mAdapter.clear();
        mAdapter.setList(resp.getList());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onPageUpdate(Object o) {
        super.onPageUpdate(o);
        QryMerchantResp resp = (QryMerchantResp) o;
        // Appends the next page after the rows already loaded.
        mAdapter.addAll(resp.getList());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initView() {
        super.initView();
        // The adapter is created here rather than in initRecyclerView, so onRefresh and
        // onPageUpdate depend on initView having run first.
        mAdapter = new NearMerchantAdpter(getContext(), list);
        this.getRecyclerView().setAdapter(mAdapter);
        getRecyclerView().post(new Runnable() {
            @Override
            public void run() {
                if (mActivity != null) {
                    mActivity.setSearchNearListener(NearbyMerchantFragment.this);
                }
                // The posted task can run after the fragment has lost its context; in that case no
                // request is launched.
                if (getContext() != null)
                launchRequest();
            }
        });

        mAdapter.setItemClickLister(new BaseAdapter.OnRecyclerItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // The item is read straight from the adapter's current list at the tapped
                // position.
                IntentUtil.sendIntent(getContext(), MerchantDetailActivity.class, "object", mAdapter.getList().get(position));
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof NearbyMerchantActivity) {
            mActivity = (NearbyMerchantActivity) context;
        }
    }

    /**
     * 获取查询key,并发起查询请求
     *
     * @param key
     */
    @Override
    public void getQuryKey(String key) {
        // Stores the key and restarts from page 1 with the new filter.
        this.key = key;
        resetRequest(initPageRequest());
        launchRequest();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so events reach this fragment for its whole
        // life and not after.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because it touches the adapter; codes other than
     * ACTION_CODE_MY_MERCHANT_CHAT are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        switch (event.getEventCode()) {
            case LoginEvent.ACTION_CODE_MY_MERCHANT_CHAT:
                mAdapter.toChatDirection();
                break;
        }
    }

    @Override
    public String getCacheKey() {
        // Cache name used for this list.
        return "nearby_merchant";
    }
}
