/*
 * Shows a paged list of users tied to the signed-in user, using query type "1", 20 per page and
 * cache key "my_follow". Unlike MyFansFragment, the adapter is built in initView after the base
 * setup. The first load is posted to the RecyclerView, and onRefresh and onPageUpdate replace or
 * append rows. A tap opens MumDetailActivity with the tapped user's id.
 */
package com.elterel.student.fragment.my;

import android.content.Intent;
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

public class MyFollowFragment extends BasePageListFragment {

    private RelationShipAdapter mRelationShipAdapter;

    private ArrayList<QryFollowInfoResp.Response_Body.UserInfo> list = new ArrayList<>();

    @Override
    protected void initView() {
        super.initView();

        // Built after super.initView, which is expected to have created the RecyclerView.
        mRelationShipAdapter = new RelationShipAdapter(getContext(), list);
        getRecyclerView().setAdapter(mRelationShipAdapter);
        getRecyclerView().post(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread after the current setup work finishes.
                launchRequest();
            }
        });
        mRelationShipAdapter.setItemClickLister(new BaseAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getContext(), MumDetailActivity.class);
                // Reads the adapter's current list, since onRefresh replaces it.
                intent.putExtra("mumId", mRelationShipAdapter.getList().get(position).getUserid());
                getContext().startActivity(intent);
            }
        });
    }


    @Override
    protected BaseRequest initPageRequest() {
        QryFollowInfo reqQryJoinActivity = new QryFollowInfo();
        reqQryJoinActivity.setUserid(AppSession.getUserid());
        // Differs from MyFansFragment only in this query type and the cache key.
        reqQryJoinActivity.setQuerytype("1");
        reqQryJoinActivity.setPagenum("1");
        reqQryJoinActivity.setPagesize("20");
        return reqQryJoinActivity;
    }



    @Override
    protected void onRefresh(Object data) {
        super.onRefresh(data);
        QryFollowInfoResp qryFollowInfoResp = (QryFollowInfoResp) data;
        //解析数据
        mRelationShipAdapter.setList(qryFollowInfoResp.getList());
        // Replaces the rows with setList and no prior clear, whereas MyFansFragment clears first.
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
        return "my_follow";
    }
}
