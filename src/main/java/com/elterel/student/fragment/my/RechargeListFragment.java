/*
 * Shows the current user's recharge records as a paged list built on BasePageListFragment. The
 * request for page 1 of size 20 is launched on every onStart. onRefresh replaces the adapter's
 * rows and onPageUpdate appends to them. The adapter they both use is built in initRecyclerView. A
 * recharge-specific image is shown when there is no data.
 */
package com.elterel.student.fragment.my;

import android.view.View;
import android.widget.ImageView;

import com.elterel.base.net.request.BaseRequest;
import com.elterel.student.R;
import com.elterel.student.adapter.RechargeListAdapter;
import com.elterel.student.app.AppSession;
import com.elterel.student.base.fragment.BasePageListFragment;
import com.elterel.student.meta.req.RechargeList;
import com.elterel.student.meta.resp.RechargeListResp;

import java.util.ArrayList;
import java.util.List;

public class RechargeListFragment extends BasePageListFragment {

    private List<RechargeListResp.Response_Body.Item> list = new ArrayList<>();
    private RechargeListAdapter mAdapter;

    @Override
    protected BaseRequest initPageRequest() {
        // Sends the session user's id, with page number "1" and page size "20" as strings.
        RechargeList lo = new RechargeList();
        lo.setUserid(AppSession.getUserid());
        lo.setPagenum("1");
        lo.setPagesize("20");
        return lo;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Fetches again on every start, so records added elsewhere appear when the user comes
        // back.
        launchRequest();
    }


    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
        // Both response handlers use this adapter, so it must exist before the first response
        // arrives.
        mAdapter = new RechargeListAdapter(getContext(), list);
        getRecyclerView().setAdapter(mAdapter);
    }

    @Override
    protected void onPageUpdate(Object object) {
        super.onPageUpdate(object);
        RechargeListResp mcr = (RechargeListResp) object;
        // Adds the next page's records after those already shown.
        mAdapter.addAll(mcr.getResponsebody().getList());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onRefresh(Object object) {
        super.onRefresh(object);
        RechargeListResp mcr = (RechargeListResp) object;
        // Replaces all shown records with the refreshed list.
        mAdapter.setList(mcr.getResponsebody().getList());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public View getNoDataTips() {
        View view = getView();
        // Depends on the fragment's view being created. It sets the recharge drawable on the tip
        // image and returns the image.
        ImageView img = (ImageView) view.findViewById(R.id.no_data_img_tips);
        img.setImageResource(R.drawable.no_tip_rechange);
        return img;
    }

    @Override
    public String getCacheKey() {
        // Supplies no cache key for this list.
        return null;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_swipe_refresh_notip_img;
    }
}
