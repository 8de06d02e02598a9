/*
 * Shows the current user's coupons as a paged list, fetching 20 per page and starting the first
 * request once the recycler view is set up. A refresh result replaces the adapter contents, and
 * each later page is appended to them. If the shared preference "type_coupon" holds
 * "select_coupon", tapping a coupon whose status is "0" returns it to the calling activity and
 * closes that activity. Subclasses change only the query status in initPageRequest.
 */
package com.elterel.student.fragment.coupon;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.elterel.base.adapter.BaseAdapter;
import com.elterel.base.net.request.BaseRequest;
import com.elterel.base.util.SysSharePres;
import com.elterel.base.util.log.LogUtil;
import com.elterel.student.adapter.MyDiscountCouponAdapter;
import com.elterel.student.app.AppSession;
import com.elterel.student.base.fragment.BasePageListFragment;
import com.elterel.student.meta.req.QryCoupon;
import com.elterel.student.meta.resp.QryCouponResp;

import java.util.ArrayList;

public class MyCouponFragment extends BasePageListFragment {

    private MyDiscountCouponAdapter mAdapter;

    @Override
    protected BaseRequest initPageRequest() {
        // All query fields are sent as strings. The subclasses copy this request and change only
        // qrystatus, from "0" to "1" or "2".
        QryCoupon req = new QryCoupon();
        req.setPagenum("1");
        req.setPagesize("20");
        req.setUserid(AppSession.getUserid());
        req.setQrytype("7");
        req.setQrystatus("0");
        return req;
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
        mAdapter = new MyDiscountCouponAdapter(getActivity(), new ArrayList<QryCouponResp.Response_Body.Coupon>());
        getRecyclerView().setAdapter(mAdapter);
        getRecyclerView().setBackgroundColor(Color.WHITE);
        // post runs launchRequest on the UI thread after the current pass, so the adapter set
        // above is attached before any response is bound.
        getRecyclerView().post(new Runnable() {
            @Override
            public void run() {
                launchRequest();
            }
        });

        // The preference is read once here, so a later change applies only when the recycler view
        // is set up again.
        if ("select_coupon".equals(SysSharePres.getInstance().getString("type_coupon"))) {
            mAdapter.setItemClickLister(new BaseAdapter.OnRecyclerItemClickListener() {
                @Override
                public void onItemClick(View view, int pos) {
                    LogUtil.i("jc", "你点了我！");
                    // A tap on a coupon whose status is not "0" is ignored, and the activity stays
                    // open.
                    if ("0".equals(mAdapter.getItem(pos).getStatus())) {
                        Intent data = new Intent();
                        data.putExtra("coupon", mAdapter.getItem(pos));
                        MyCouponFragment.this.getActivity().setResult(Activity.RESULT_OK, data);
                        MyCouponFragment.this.getActivity().finish();
                    }
                }
            });
        }
    }

    @Override
    protected void onRefresh(Object responseObj) {
        super.onRefresh(responseObj);
        QryCouponResp response = (QryCouponResp) responseObj;
        mAdapter.clear();
        mAdapter.setList(response.getList());
        mAdapter.notifyDataSetChanged();
        // For an empty first page, the no-data tip is shown and the white background set in
        // initRecyclerView becomes transparent.
        if (response.getList().size() == 0) {
            getNoDataTips().setVisibility(View.VISIBLE);
            getRecyclerView().setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void onPageUpdate(Object responseObj) {
        super.onPageUpdate(responseObj);
        QryCouponResp response = (QryCouponResp) responseObj;
        // Later pages are added after the existing items instead of replacing them.
        mAdapter.addAll(response.getList());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public String getCacheKey() {
        // StaleCouponFragment and UsedCouponFragment do not override this, so all three share this
        // key.
        return "my_coupon";
    }
}
