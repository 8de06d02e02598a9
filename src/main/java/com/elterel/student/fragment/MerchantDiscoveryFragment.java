/*
 * Lists a merchant's discovery entries, and a tap opens the entry's service URL as a web page
 * titled with the entry's title. The discovery list field is the adapter's backing list. onRefresh
 * clears and refills it, onPageUpdate appends to it, and each then notifies the adapter. A cached
 * response stored under the merchant's key can fill the list when the recycler is set up.
 */
package com.elterel.student.fragment;

import android.annotation.SuppressLint;
import android.view.View;

import com.elterel.base.json.GsonUtil;
import com.elterel.base.net.request.BaseRequest;
import com.elterel.base.net.response.PageTotalParams;
import com.elterel.base.util.ACache;
import com.elterel.base.util.StringUtil;
import com.elterel.student.adapter.MerchantInfoAdapter;
import com.elterel.student.app.AppSession;
import com.elterel.student.base.fragment.BasePageListFragment;
import com.elterel.student.meta.req.QryDiscovery;
import com.elterel.student.meta.resp.QryDiscoveryResp;
import com.elterel.student.util.IntentUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 商户详情--发现
 */

@SuppressLint("ValidFragment")
public class MerchantDiscoveryFragment extends BasePageListFragment {
    private MerchantInfoAdapter mAdapter;
    private List<QryDiscoveryResp.Response_Body.Discovery> discovery = new ArrayList<>();
    private String merchantId;

    public MerchantDiscoveryFragment() {

    }

    public MerchantDiscoveryFragment(String merchantId) {
        this.merchantId = merchantId;
    }

    /**
     * The list must not be empty, because the merchant id is taken from its first entry; an empty
     * list throws IndexOutOfBoundsException. The given list itself becomes the adapter's backing
     * list.
     */
    public MerchantDiscoveryFragment(List<QryDiscoveryResp.Response_Body.Discovery> mList) {
        this.discovery = mList;
        merchantId = mList.get(0).getMerchantid();
    }

    @Override
    protected void initView() {
        super.initView();
        launchRequest();
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
        // The adapter gets the discovery list itself, which is why later code edits that list and
        // then only calls notifyDataSetChanged.
        mAdapter = new MerchantInfoAdapter(getActivity(), discovery);

        if (StringUtil.isNotEmpty(getCacheKey())) {
            // The cache holds a JSON string, and only a non-null parsed response replaces the list
            // contents.
            QryDiscoveryResp resp = GsonUtil.fromJson(ACache.get().getAsString(getCacheKey()), QryDiscoveryResp.class);
            if (resp != null && resp instanceof PageTotalParams) {
                discovery.clear();
                discovery.addAll(resp.getList());
                mAdapter.notifyDataSetChanged();
            }
        }

        mAdapter.setOnItemClickListener(new MerchantInfoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int i) {

                // Position i indexes the discovery list, which matches the adapter's rows because
                // both share that list.
                IntentUtil.sendWebIntent(getContext(),
                        discovery.get(i).
                                getServiceurl(), discovery.get(i).getTitle());
            }

            @Override
            public void onItemLongClick(View v, int i) {

            }
        });
        getRecyclerView().setAdapter(mAdapter);
    }

    @Override
    protected BaseRequest initPageRequest() {
        QryDiscovery qryDiscovery = new QryDiscovery();
        qryDiscovery.setPagenum("1");
        qryDiscovery.setPagesize("20");
        qryDiscovery.setConsulterid(AppSession.getUserid());
        qryDiscovery.setMerchantid(merchantId);
        return qryDiscovery;
    }

    @Override
    protected void onPageUpdate(Object result) {
        QryDiscoveryResp resp = (QryDiscoveryResp) result;
        discovery.addAll(resp.getList());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onRefresh(Object result) {
        super.onRefresh(result);
        QryDiscoveryResp resp = (QryDiscoveryResp) result;
        discovery.clear();
        discovery.addAll(resp.getList());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public String getCacheKey() {
        // With merchantId "42" the key is "merchant_discovery_42"; the no-argument constructor
        // leaves the key as "merchant_discovery_null".
        return "merchant_discovery_" + merchantId;
    }
}
