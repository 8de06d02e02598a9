/*
 * Shows the signed-in user's children in a list loaded with a ManageChild request (action "1",
 * consulter id from the session). initView binds the adapter and posts a first load, and onResume
 * loads again through the overridable request() hook. Each successful response replaces the list
 * field and the adapter's contents. When the host activity was started with the "baby" extra set
 * to "select_baby", a tap returns the child as the activity result and stores its index under
 * "babypostion", and every later load reads that index to preset a result. In any other case a tap
 * opens MyStudentActivity for the child.
 */
package com.elterel.student.fragment.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elterel.base.adapter.BaseAdapter;
import com.elterel.base.net.request.BaseRequest;
import com.elterel.base.util.SysSharePres;
import com.elterel.student.R;
import com.elterel.student.activity.my.MyStudentActivity;
import com.elterel.student.adapter.MyChildrenAdapter;
import com.elterel.student.app.AppSession;
import com.elterel.student.base.fragment.BaseListFragment;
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
public class MyChildFragment extends BaseListFragment {
    private MyChildrenAdapter mAdapter;
    /**
     * The callback reassigns this field to the response's list, and the click handler indexes into
     * it, so row positions line up with the adapter only because setList is given this same list.
     */
    private List<ManageChildResp.Response_Body.Child> list = new ArrayList<>();

    /**
     * Private, so subclasses cannot override it; each subclass declares its own copy.
     */
    private BaseRequest initPageRequest() {
        ManageChild mManageChild = new ManageChild();
        mManageChild.setAction("1");
        mManageChild.setConsulterid(AppSession.getUserid());
        return mManageChild;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Goes through request(), so in a subclass that overrides it a resume loads through the
        // subclass's own callback.
        request();
    }

    protected void request() {
        doRequest(initPageRequest(), new MyBabyCallBack(getContext()));
    }

    @Override
    protected void initView() {
        mAdapter = new MyChildrenAdapter(getContext(), list);
        getRecyclerView().setAdapter(mAdapter);
        // Dismissed only in MyBabyCallBack's success path.
        showProgressDialog();
        getRecyclerView().post(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread after the current setup work and calls doRequest directly,
                // so it always uses this class's callback rather than the request() hook.
                doRequest(initPageRequest(), new MyBabyCallBack(getContext()));
            }
        });

        mAdapter.setItemClickLister(new BaseAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The literal is compared first, so a missing "baby" extra counts as the normal
                // browse mode.
                if (!"select_baby".equals(getActivity().getIntent().getStringExtra("baby"))) {
                    Intent intent = new Intent();
                    intent.putExtra("ChildInfo", (Serializable) list.get(position));
                    intent.setClass(getContext(), MyStudentActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("baby", (Serializable) list.get(position));
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                    // finish() does not end this method, so the index is still saved; it is the
                    // adapter position, and later loads read it back.
                    SysSharePres.getInstance().putInt("babypostion", position);

                }
            }
        });

        getView().findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens MyStudentActivity without a child and passes the "select_baby" marker on
                // if this screen was opened in select mode.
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
            // The adapter is cleared before the field is reassigned, so it drops the old rows.
            mAdapter.clear();
            list = mManageChildResp.getResponsebody().getChild();
            // The result is set on every load that holds the stored index, not only on a tap. The
            // caller gets the child at that index even if the user just backs out.
            if (SysSharePres.getInstance().getInt("babypostion") < list.size()) {
                // Example: a stored index of 2 with three children returned presets the third
                // child, while two children returned sets no result.
                Intent intent = new Intent();
                // 返回上次选中的宝宝
                intent.putExtra("baby", (Serializable) list.get(SysSharePres.getInstance().getInt("babypostion")));
                getActivity().setResult(Activity.RESULT_OK, intent);
            }
            // The adapter receives the same list object the click handler reads.
            mAdapter.setList(list);
            mAdapter.notifyDataSetChanged();
            dismissProgressDialog();
        }

    }

}
