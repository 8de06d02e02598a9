/*
 * Lists the likes of one event in a paged recycler list. The event id comes from the "eventid"
 * fragment argument when the page request is built. The first request is posted from initView, so
 * it runs after the view setup finishes. onRefresh swaps in the returned list, onPageUpdate
 * appends to it, and both redraw the list.
 */
package com.elterel.student.fragment;

import android.os.Bundle;

import com.elterel.base.net.request.BaseRequest;
import com.elterel.student.adapter.LikeAdapter;
import com.elterel.student.base.fragment.BasePageListFragment;
import com.elterel.student.meta.req.QryeventLiked;
import com.elterel.student.meta.resp.QryeventLikedResp;

import java.util.ArrayList;

//点赞
public class LikeFragment extends BasePageListFragment {

    private LikeAdapter mAdapter;
    private String mEventId = "";

    @Override
    protected void initView() {
        super.initView();
        mAdapter = new LikeAdapter(getContext(), new ArrayList<>());
        getRecyclerView().setAdapter(mAdapter);
        getRecyclerView().post(new Runnable() {
            @Override
            public void run() {
                launchRequest();
            }
        });
    }



    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
    }


    @Override
    protected void onPageUpdate(Object result) {
        super.onPageUpdate(result);
        QryeventLikedResp resp = (QryeventLikedResp) result;
        mAdapter.addAll(resp.getList());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onRefresh(Object result) {
        super.onRefresh(result);
        QryeventLikedResp resp = (QryeventLikedResp) result;
        mAdapter.setList(resp.getList());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected BaseRequest initPageRequest() {
        QryeventLiked request = new QryeventLiked();
        // Arguments must be set: with no Bundle, b.getString throws a NullPointerException, and a
        // missing "eventid" key sends a null id.
        Bundle b = getArguments();
        mEventId = b.getString("eventid");
        request.setEventid(mEventId);
        // Asks for page "1" with 20 rows, both as strings.
        request.setPagesize("20");
        request.setPagenum("1");
        return request;
    }

    @Override
    public String getCacheKey() {
        return null;
    }
}
