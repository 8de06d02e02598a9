/*
 * Picks a child for the consult-question flow. It reuses MyChildFragment's onResume, which calls
 * the overridden request(), so loading and display go through this class's own adapter and
 * callback. initView starts no load by itself. A tap returns the tapped child with result code
 * 102, but only when the host activity was launched with a "babyIdList" extra. The fields shadow
 * the parent's, and initView does not call super, so the parent's adapter is never built here.
 */
package com.elterel.student.fragment.my;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.elterel.base.adapter.BaseAdapter;
import com.elterel.base.net.request.BaseRequest;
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
public class MyChildFragmentInConsultQuestion extends MyChildFragment {
    private MyChildrenAdapterNew mAdapter;
    private List<ManageChildResp.Response_Body.Child> list = new ArrayList<>();
    /**
     * The adapter is constructed on this empty list, but the callback switches it to the full
     * list.
     */
    private List<ManageChildResp.Response_Body.Child> listOnlyBaby = new ArrayList<>();
    private ArrayList<String> babyIdList = new ArrayList<>();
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

    @Override
    protected void request() {
        doRequest(initPageRequest(), new MyChildFragmentInConsultQuestion.MyBabyCallBack(getContext()));
    }

    @Override
    protected void initView() {
        mAdapter = new MyChildrenAdapterNew(getContext(), listOnlyBaby);
        getRecyclerView().setAdapter(mAdapter);
        // Dismissed in this class's callback once the first response arrives.
        showProgressDialog();

        mAdapter.setItemClickLister(new BaseAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Reuses the host's launching intent as the result data, so the extras it arrived
                // with go back to the caller along with ChildInfo.
                Intent intent = getActivity().getIntent();
                ArrayList<String> intent_babyIdList = intent.getStringArrayListExtra("babyIdList");
                Log.e("你点击的学生id是",list.get(position).getId()+"");
                // Without "babyIdList" the tap does nothing: no result is set and the screen stays
                // open.
                if(intent_babyIdList!=null) {
                    // Indexes the full list that the callback handed to the adapter, so positions
                    // match the rows.
                    intent.putExtra("ChildInfo", (Serializable) list.get(position));
                    getActivity().setResult(RESULTCODE, intent);
                    getActivity().finish();
                }
            }
        });

        // Opens MyStudentActivity with no child and forwards the "select_baby" marker when
        // present.
        getView().findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                if ("select_baby".equals(getActivity().getIntent().getStringExtra("baby"))) {
                    intent.putExtra("baby", "select_baby");
                }
                intent.setClass(getContext(), MyStudentActivity.class);
                startActivity(intent);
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
            // Unlike MyChildFragmentNew, no filtering is applied: every child in the response is
            // shown.
            list = mManageChildResp.getResponsebody().getChild();

            mAdapter.setList(list);
            mAdapter.notifyDataSetChanged();
            dismissProgressDialog();
        }

    }
}
