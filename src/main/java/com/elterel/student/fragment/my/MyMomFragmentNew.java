/*
 * Shows the current user's child entries filtered to breeding status "1" plus the final entry, and
 * lets the user pick one. A ManageChild request is sent on every onResume. Its callback appends
 * the kept entries to listOnlyMom, which is the list the adapter was built with. Tapping any row
 * except the last returns that Child to the caller with result code 202 under "ChildInfo". Tapping
 * the last row starts MyStudentActivity with a fresh Child marked with breeding status "1".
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
import com.elterel.student.meta.resp.ManageChildResp.Response_Body.Child;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class MyMomFragmentNew extends MyChildFragment {
    private MyChildrenAdapterNew mAdapter;
    private List<Child> list = new ArrayList<>();
    private List<Child> listOnlyMom = new ArrayList<>();

    private int RESULTCODE = 202;

    /**
     * Creates a new request each time, using action "1" and the session user's id as the consulter
     * id.
     */
    private BaseRequest initPageRequest() {
        ManageChild request = new ManageChild();
        request.setAction("1");
        request.setConsulterid(AppSession.getUserid());
        return request;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e("onResume","开始请求数据");
        // Fires on each resume, so the list is fetched again whenever the user comes back from
        // MyStudentActivity.
        doRequest(initPageRequest(), new MyBabyCallBack(getContext()));
        LogUtil.e("onResume","请求完了");
    }

    @Override
    protected void initView() {

        // listOnlyMom is shared between the adapter and the callback that fills it.
        mAdapter = new MyChildrenAdapterNew(getContext(), listOnlyMom);
        getRecyclerView().setAdapter(mAdapter);
        // Stays visible until the success callback dismisses it.
        showProgressDialog();
        mAdapter.setItemClickLister(new BaseAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Puts the choice on the activity's launching intent and returns it, so the caller
                // also gets back the extras it sent.
                Intent intent = getActivity().getIntent();
                // The final row, index size - 1, is the add entry. With 4 rows, positions 0 to 2
                // return a child and position 3 opens MyStudentActivity.
                if (position < (listOnlyMom.size() - 1)) {
                    intent.putExtra("ChildInfo", (Serializable) listOnlyMom.get(position));
                    getActivity().setResult(RESULTCODE, intent);
                    getActivity().finish();
                } else {
                    // Uses the same "ChildInfo" key as the result path, with only the breeding
                    // status set.
                    Child child = new Child();
                    child.setBreedingstatus("1");
                    Intent intent1 = new Intent(getActivity(), MyStudentActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ChildInfo", child);
                    intent1.putExtras(bundle);
                    startActivity(intent1);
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
            ManageChildResp mcr = (ManageChildResp) response.body();
            mAdapter.clear();
            list = mcr.getResponsebody().getChild();
            LogUtil.e("initView",list.size()+"");
            // keep entries with breeding status "1"; the last entry is always kept
            for (int j=0;j<list.size();j++){
                if (j!=list.size()-1){
                    if (list.get(j).getBreedingstatus().equals("1")){
                        listOnlyMom.add(list.get(j));
                    }
                }else listOnlyMom.add(list.get(j));
            }
            mAdapter.setList(listOnlyMom);
            mAdapter.notifyDataSetChanged();
            dismissProgressDialog();
        }
    }
}
