/*
 * Picks a child. It shows only the children whose breeding status is "2", plus the last entry of
 * the response, which is always kept. Loading runs through the parent's onResume into this class's
 * request() and callback. Tapping any kept child except the final row returns that child with
 * result code 102. Tapping the final row opens MyStudentActivity with a new, empty child.
 */
package com.elterel.student.fragment.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elterel.base.adapter.BaseAdapter;
import com.elterel.base.net.request.BaseRequest;
import com.elterel.base.util.log.LogUtil;
import com.elterel.student.R;
import com.elterel.student.activity.my.MyStudentActivity;
import com.elterel.student.adapter.MyChildrenAdapterNew;
import com.elterel.student.app.AppSession;
import com.elterel.student.meta.ApiCallback;
import com.elterel.student.meta.req.ManageChild;
import com.elterel.student.meta.resp.ManageChildResp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * 我的宝宝
 */
public class MyChildFragmentNew extends MyChildFragment {
    private MyChildrenAdapterNew mAdapter;
    private List<ManageChildResp.Response_Body.Child> list = new ArrayList<>();
    /**
     * The adapter's backing list; the callback appends the kept children into it.
     */
    private List<ManageChildResp.Response_Body.Child> listOnlyBaby = new ArrayList<>();
    /**
     * Result code the caller receives together with the chosen child.
     */
    private int RESULTCODE = 102;

    private BaseRequest initPageRequest() {
        ManageChild mManageChild = new ManageChild();
        mManageChild.setAction("1");
        mManageChild.setConsulterid(AppSession.getUserid());
        return mManageChild;
    }

    /**
     * Loads with this class's callback on every resume (the parent's onResume calls this hook), so
     * the filtered list is rebuilt from the response.
     */
    @Override
    protected void request() {
        LogUtil.e("onResume", "开始请求数据");
        doRequest(initPageRequest(), new MyBabyCallBack(getContext()));
        LogUtil.e("onResume", "请求完了");
    }

    @Override
    protected void initView() {
        mAdapter = new MyChildrenAdapterNew(getContext(), listOnlyBaby);
        getRecyclerView().setAdapter(mAdapter);
        // Dismissed in this class's callback.
        showProgressDialog();
        mAdapter.setItemClickLister(new BaseAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The host's own launching intent is returned as result data, so its original
                // extras go back along with ChildInfo.
                Intent intent = getActivity().getIntent();
                // Every row but the last returns a child. Example: with three rows, positions 0
                // and 1 finish with a result, and position 2 opens the new-child screen.
                if (position < listOnlyBaby.size() - 1) {
                    intent.putExtra("ChildInfo", (Serializable) listOnlyBaby.get(position));
                    getActivity().setResult(RESULTCODE, intent);
                    getActivity().finish();
                } else {
                    // 最后一项：新建宝宝
                    ManageChildResp.Response_Body.Child temp = new ManageChildResp.Response_Body.Child();
                    // The new child starts with status "2", the same value the callback's filter
                    // keeps.
                    temp.setBreedingstatus("2");
                    Intent intentToMyBaby = new Intent(getActivity(), MyStudentActivity.class);
                    Bundle b = new Bundle();
                    b.putSerializable("ChildInfo", temp);
                    intentToMyBaby.putExtras(b);
                    // Started without waiting for a result, and this screen stays open, so the
                    // next onResume triggers a new load.
                    startActivity(intentToMyBaby);
                }
            }
        });

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.my_baby_fragment;
    }

    class MyBabyCallBack extends ApiCallback {

        public MyBabyCallBack(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(Response response) {
            super.onResponseSuccess(response);
            ManageChildResp mManageChildResp = (ManageChildResp) response.body();
            mAdapter.clear();
            list = mManageChildResp.getResponsebody().getChild();
            // An empty response skips the loop entirely, so nothing is added.
            LogUtil.e("initView", "" + list.size());
            // 最后一项总是保留，其余只保留状态为"2"的
            for (int i = 0; i < list.size(); i++)
                if (i != list.size() - 1) {
                    // Example: statuses 2, 1, 2, 1 keep rows 0 and 2, and row 3 is kept because it
                    // is last, giving three rows.
                    if (list.get(i).getBreedingstatus().equals("2"))
                        listOnlyBaby.add(list.get(i));
                } else {
                    listOnlyBaby.add(list.get(i));
                }
            // Hands the filtered list, not the raw response, to the adapter.
            mAdapter.setList(listOnlyBaby);
            mAdapter.notifyDataSetChanged();
            dismissProgressDialog();
        }

    }
}
