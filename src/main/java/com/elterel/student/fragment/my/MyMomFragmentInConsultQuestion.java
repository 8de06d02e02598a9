/*
 * Lists the current user's child entries for selection, keeping only entries whose breeding status
 * is "1" plus the final entry of the response. Each onResume sends a ManageChild request, and
 * MyBabyCallBack appends the filtered entries to listOnlyMom, the same list the adapter received
 * in initView. Tapping any row but the last returns the chosen Child to the calling activity with
 * result code 202, but only if the launching intent carries a "momIdList" extra. Tapping the last
 * row opens SetExpectedDateActivity with a new Child whose breeding status is "1".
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
import com.elterel.student.activity.my.SetExpectedDateActivity;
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

public class MyMomFragmentInConsultQuestion extends MyChildFragment {
    private MyChildrenAdapterNew mAdapter;
    private List<Child> list = new ArrayList<>();
    private List<Child> listOnlyMom = new ArrayList<>();
    /**
     * The result code the calling activity receives together with the "ChildInfo" extra.
     */
    private int RESULTCODE = 202;

    /**
     * Builds a new request on each call, with action "1" and the consulter id taken from the
     * current session user.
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
        // Runs on every return to the foreground, so the list is requested again after
        // SetExpectedDateActivity closes.
        doRequest(initPageRequest(), new MyBabyCallBack(getContext()));
        LogUtil.e("onResume","请求完了");
    }

    @Override
    protected void initView() {
        // The adapter starts with listOnlyMom, and the callback later hands that same list back
        // through setList.
        mAdapter = new MyChildrenAdapterNew(getContext(), listOnlyMom);
        getRecyclerView().setAdapter(mAdapter);
        // This dialog is dismissed only in onResponseSuccess.
        showProgressDialog();
        mAdapter.setItemClickLister(new BaseAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // The launching activity's own intent is reused as the result intent, so any
                // extras it arrived with go back to the caller as well.
                Intent intent = getActivity().getIntent();
                ArrayList<String> momIdList = intent.getStringArrayListExtra("momIdList");
                // Rows before the last are existing entries, and the last index, size - 1, acts as
                // the add row. With 3 rows, positions 0 and 1 return a child and position 2 opens
                // the date screen.
                if (position < (listOnlyMom.size() - 1)) {
                    // Without a "momIdList" extra, tapping an existing row does nothing.
                    if (momIdList != null) {
                        intent.putExtra("ChildInfo", (Serializable) listOnlyMom.get(position));
                        getActivity().setResult(RESULTCODE, intent);
                        getActivity().finish();
                    }
                } else {
                    // The new Child is passed under the same "ChildInfo" key that the result path
                    // uses.
                    Child child = new Child();
                    child.setBreedingstatus("1");
                    Intent intent1 = new Intent(getActivity(), SetExpectedDateActivity.class);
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
