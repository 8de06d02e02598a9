/*
 * Shows a paged history of bean records for the logged-in user in a list that starts empty. A
 * request for page 1 of 20 is launched on every onStart. onRefresh replaces the rows and
 * onPageUpdate appends the next page, and both take the list from the response body. When there is
 * no data, an image from this layout is shown as the tip.
 */
package com.elterel.student.fragment.my;

import android.view.View;
import android.widget.ImageView;

import com.elterel.base.net.request.BaseRequest;
import com.elterel.student.R;
import com.elterel.student.adapter.MyBeansDetailListAdapter;
import com.elterel.student.app.AppSession;
import com.elterel.student.base.fragment.BasePageListFragment;
import com.elterel.student.meta.req.BeansList;
import com.elterel.student.meta.resp.BeansListResp;

import java.util.ArrayList;
import java.util.List;

public class MyBeansDetailFragment extends BasePageListFragment {

    private MyBeansDetailListAdapter mAdapter;

    /**
     * The backing list handed to the adapter when it is created.
     */
    private List<BeansListResp.Response_Body.Item> list = new ArrayList<BeansListResp.Response_Body.Item>();

    @Override
    protected BaseRequest initPageRequest() {
        BeansList beansList = new BeansList();
        beansList.setUserid(AppSession.getUserid());
        beansList.setPagenum("1");
        beansList.setPagesize("20");
        return beansList;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_swipe_refresh_notip_img;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads each time the fragment becomes visible, so coming back from another screen shows
        // current records.
        launchRequest();
    }

    @Override
    protected void onPageUpdate(Object data) {
        super.onPageUpdate(data);
        BeansListResp beansListResp = (BeansListResp) data;
        mAdapter.addAll(beansListResp.getResponsebody().getList());
        mAdapter.notifyDataSetChanged();

    }

    @Override
    protected void onRefresh(Object data) {
        super.onRefresh(data);
        BeansListResp beansListResp = (BeansListResp) data;
        mAdapter.setList(beansListResp.getResponsebody().getList());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
        mAdapter = new MyBeansDetailListAdapter(getContext(), list);
        getRecyclerView().setAdapter(mAdapter);
    }


    @Override
    public String getCacheKey() {
        // No key is returned, and readCache is never called here, so nothing is seeded from the
        // cache.
        return null;
    }

    @Override
    public View getNoDataTips() {
        // Needs the fragment's view to exist; the image view comes from the layout returned by
        // getContentLayoutId.
        ImageView noDataIcon = (ImageView) getView().findViewById(R.id.no_data_img_tips);
        noDataIcon.setImageResource(R.drawable.no_tip_rechange);
        return noDataIcon;
    }
}
