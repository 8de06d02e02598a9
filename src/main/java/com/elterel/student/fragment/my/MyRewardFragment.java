/*
 * Shows the current user's rewards through BasePageListFragment. initPageRequest asks for page 1
 * with 20 items, and launchRequest runs on every onStart. The base class hands each response to
 * onRefresh, which replaces the adapter's list, or to onPageUpdate, which appends to it. The
 * adapter is created in initRecyclerView, which must run before either callback. When there is no
 * data, a reward-specific image is shown.
 */
package com.elterel.student.fragment.my;

import android.view.View;
import android.widget.ImageView;

import com.elterel.base.net.request.BaseRequest;
import com.elterel.student.R;
import com.elterel.student.adapter.MyRewardAdapter;
import com.elterel.student.app.AppSession;
import com.elterel.student.base.fragment.BasePageListFragment;
import com.elterel.student.meta.req.QryMyRewards;
import com.elterel.student.meta.resp.QryMyRewardsResp;

import java.util.ArrayList;
import java.util.List;

public class MyRewardFragment extends BasePageListFragment {
    private List<QryMyRewardsResp.Response_Body.Item> list = new ArrayList<>();
    private MyRewardAdapter mAdapter;

    @Override
    protected BaseRequest initPageRequest() {
        // Page number and page size are sent as strings, "1" and "20".
        QryMyRewards lo = new QryMyRewards();
        lo.setUserid(AppSession.getUserid());
        lo.setPagenum("1");
        lo.setPagesize("20");
        return lo;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the rewards are fetched again each time the screen becomes
        // visible.
        launchRequest();
    }

    @Override
    protected void onPageUpdate(Object object) {
        super.onPageUpdate(object);
        QryMyRewardsResp mcr = (QryMyRewardsResp) object;
        // Appends the new page's items after those already shown.
        mAdapter.addAll(mcr.getResponsebody().getList());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onRefresh(Object object) {
        super.onRefresh(object);
        QryMyRewardsResp mcr = (QryMyRewardsResp) object;
        // Replaces the whole list with the response's items.
        mAdapter.setList(mcr.getResponsebody().getList());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
        // Both response callbacks use mAdapter, so this setup has to come before any response is
        // handled.
        mAdapter = new MyRewardAdapter(getContext(), list);
        getRecyclerView().setAdapter(mAdapter);
    }

    @Override
    public View getNoDataTips() {
        // Needs the fragment's view to exist. It swaps the shared tip image for the reward
        // drawable and returns the image as the tip view.
        View view = getView();
        ImageView img = (ImageView) view.findViewById(R.id.no_data_img_tips);
        img.setImageResource(R.drawable.no_tip_reward);
        return img;
    }

    @Override
    public String getCacheKey() {
        // Returns null for the cache key, whereas MyRemindFragment returns a fixed key.
        return null;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_swipe_refresh_notip_img;
    }

}
