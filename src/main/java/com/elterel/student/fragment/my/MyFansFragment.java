/*
 * Shows a paged list of users tied to the signed-in user, using query type "2", 20 per page and
 * cache key "my_fans". The adapter is built in initRecyclerView, and the first load is posted to
 * the RecyclerView. onRefresh replaces the adapter's rows and onPageUpdate appends to them. A tap
 * opens MumDetailActivity with the tapped user's id.
 */
package com.elterel.student.fragment.my;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.View;

import com.elterel.base.adapter.BaseAdapter;
import com.elterel.base.net.request.BaseRequest;
import com.elterel.student.activity.find.MumDetailActivity;
import com.elterel.student.adapter.RelationShipAdapter;
import com.elterel.student.app.AppSession;
import com.elterel.student.base.fragment.BasePageListFragment;
import com.elterel.student.meta.req.QryFollowInfo;
import com.elterel.student.meta.resp.QryFollowInfoResp;

import java.util.ArrayList;

public class MyFansFragment extends BasePageListFragment {
    private RelationShipAdapter mRelationShipAdapter;

    /**
     * Initial backing list only; onRefresh hands the adapter the response's list.
     */
    private ArrayList<QryFollowInfoResp.Response_Body.UserInfo> list = new ArrayList<>();

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
        mRelationShipAdapter = new RelationShipAdapter(getContext(), list);
        getRecyclerView().setItemAnimator(new DefaultItemAnimator());
        getRecyclerView().setAdapter(mRelationShipAdapter);

        // Starts the first load on the UI thread after the current setup work finishes.
        getRecyclerView().post(new Runnable() {
            @Override
            public void run() {
                launchRequest();
            }
        });

        mRelationShipAdapter.setItemClickLister(new BaseAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getContext(), MumDetailActivity.class);
                // Reads from the adapter's list rather than the field, because setList may have
                // replaced the list the field still points to.
                intent.putExtra("mumId", mRelationShipAdapter.getList().get(position).getUserid());
                getContext().startActivity(intent);
            }
        });

    }
    @Override
    protected BaseRequest initPageRequest() {
        QryFollowInfo qryFollowInfoReq = new QryFollowInfo();
        qryFollowInfoReq.setUserid(AppSession.getUserid());
        qryFollowInfoReq.setQuerytype("2");
        qryFollowInfoReq.setPagenum("1");
        qryFollowInfoReq.setPagesize("20");
        return qryFollowInfoReq;
    }


    @Override
    protected void onRefresh(Object data) {
        super.onRefresh(data);
        QryFollowInfoResp qryFollowInfoResp = (QryFollowInfoResp) data;
        //解析数据
        mRelationShipAdapter.clear();
        mRelationShipAdapter.setList(qryFollowInfoResp.getList());
        mRelationShipAdapter.notifyDataSetChanged();

    }

    @Override
    protected void onPageUpdate(Object data) {
        super.onPageUpdate(data);
        QryFollowInfoResp qryFollowInfoResp = (QryFollowInfoResp) data;
        // Appends the later page to the rows already shown.
        mRelationShipAdapter.addAll(qryFollowInfoResp.getList());
        mRelationShipAdapter.notifyDataSetChanged();

    }




    @Override
    public String getCacheKey() {
        return "my_fans";
    }

}
